/*
 * Binds the six @BindView fields of MNFilterFragment to their views by resource id;
 * ButterKnife.bind in onCreateView depends on this.
 */
package com.dalrano.mangareader2020jv.source.manganelo.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dalrano.mangareader2020jv.R;

import butterknife.internal.Utils;

public class MNFilterFragment_ViewBinding implements Unbinder {
    /**
     * Looks up each id inside source and casts the view to the field's type; a missing view or a
     * wrong type makes the lookup throw, naming the quoted field.
     */
    public MNFilterFragment_ViewBinding(MNFilterFragment target, View source) {
        target.loading = Utils.findRequiredViewAsType(source, R.id.n1a5e29708df1c696a04b0986a7907667, "field 'loading'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.n399f4158e556b47db6fdad5c96fef02f, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.ncac1e5fad724b2f294e5b5e503c74cd1, "field 'refresh'", SwipeRefreshLayout.class);
        target.spinnerGenres = Utils.findRequiredViewAsType(source, R.id.ne1dca10ae34c6acd3239a9d229fef4c9, "field 'spinnerGenres'", Spinner.class);
        target.spinnerOrderby = Utils.findRequiredViewAsType(source, R.id.n02db4cff2d0a1ff0045214182277bc92, "field 'spinnerOrderby'", Spinner.class);
        target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.n184bb9f050e948bcae0dcbbae84e27e0, "field 'spinnerStatus'", Spinner.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared.
    }
}
