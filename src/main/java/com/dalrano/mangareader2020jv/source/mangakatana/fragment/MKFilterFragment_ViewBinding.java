/*
 * Assigns each view field of MKFilterFragment by looking up its id in the given root view and
 * casting it to the field's type. The quoted field name is the text used in the error when a view
 * is missing.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dalrano.mangareader2020jv.R;

import butterknife.internal.Utils;

public class MKFilterFragment_ViewBinding implements Unbinder {
    public MKFilterFragment_ViewBinding(MKFilterFragment target, View view) {

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than later.
        target.loading = Utils.findRequiredViewAsType(view, R.id.n1a5e29708df1c696a04b0986a7907667, "field 'loading'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.n399f4158e556b47db6fdad5c96fef02f, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(view, R.id.ncac1e5fad724b2f294e5b5e503c74cd1, "field 'refresh'", SwipeRefreshLayout.class);
        target.spinnerGenres = Utils.findRequiredViewAsType(view, R.id.ne1dca10ae34c6acd3239a9d229fef4c9, "field 'spinnerGenres'", Spinner.class);
        target.spinnerOrderby = Utils.findRequiredViewAsType(view, R.id.n02db4cff2d0a1ff0045214182277bc92, "field 'spinnerOrderby'", Spinner.class);
        target.spinnerStatus = Utils.findRequiredViewAsType(view, R.id.n184bb9f050e948bcae0dcbbae84e27e0, "field 'spinnerStatus'", Spinner.class);
        target.spinnerChapter = Utils.findRequiredViewAsType(view, R.id.n07b89d942be122e651dc6f0aa8ffb7c3, "field 'spinnerChapter'", Spinner.class);
    }

    /**
     * Does nothing, so the fragment's view fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
