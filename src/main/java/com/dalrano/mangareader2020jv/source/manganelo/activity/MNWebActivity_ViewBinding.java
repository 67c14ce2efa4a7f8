/*
 * Connects MNWebActivity to its layout using ButterKnife. The constructor looks up each view by
 * id, stores it in the matching activity field, and attaches debounced click listeners that call
 * the activity's Prev and Next handlers. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.dalrano.mangareader2020jv.source.manganelo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dalrano.mangareader2020jv.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MNWebActivity_ViewBinding implements Unbinder {
    private MNWebActivity target;

    private View tvPrevView;
    private View tvNextView;

    public MNWebActivity_ViewBinding(MNWebActivity target, View source) {
        this.target = target;

        View view;
        target.spinner = Utils.findRequiredViewAsType(source, R.id.n5d44ca5cb17a6fa3cc869439291d90f5, "field 'spinner'", Spinner.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.nf3304d5a012df94374870d2f7f78332f, "field 'webview'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.n1a5e29708df1c696a04b0986a7907667, "field 'loading'", SpinKitView.class);
        // The Prev label's view is kept in tvPrevView so unbind can remove its click listener
        // later; the Next label below is handled the same way.
        view = Utils.findRequiredView(source, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev' and method 'setTvPrevClick'");
        target.tvPrev = Utils.castView(view, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev'", TextView.class);
        tvPrevView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a fast double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setTvPrevClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.n4a34cf2751983a43b3c4a2c2a49496cf, "field 'tvNext' and method 'setTvNextClick'");
        target.tvNext = Utils.castView(view, R.id.n4a34cf2751983a43b3c4a2c2a49496cf, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setTvNextClick();
            }
        });
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.n99a85f47921aaf8e90c178491c3dc773, "field 'banner_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MNWebActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.webview = null;
        target.loading = null;
        target.tvPrev = null;
        target.tvNext = null;
        target.banner_container = null;

        tvPrevView.setOnClickListener(null);
        tvPrevView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
