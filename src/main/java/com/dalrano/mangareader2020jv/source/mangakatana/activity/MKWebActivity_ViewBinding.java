/*
 * Binds MKWebActivity's views by id from the given root view and wires the tvPrev and tvNext
 * clicks to setTvPrevClick and setTvNextClick. Each lookup must succeed in the constructor, and
 * the clickable views are kept in this binder.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.activity;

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

public class MKWebActivity_ViewBinding
implements Unbinder {
    private MKWebActivity target;
    private View tvPrevView;
    private View tvNextView;

    public MKWebActivity_ViewBinding(MKWebActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the quoted text names the field in that error.
        target.webview = Utils.findRequiredViewAsType(view, R.id.nf3304d5a012df94374870d2f7f78332f, "field 'webview'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.n1a5e29708df1c696a04b0986a7907667, "field 'loading'", SpinKitView.class);
        target.spinner = Utils.findRequiredViewAsType(view, R.id.n5d44ca5cb17a6fa3cc869439291d90f5, "field 'spinner'", Spinner.class);
        // findRequiredView and castView are split here so that the same view both fills the field
        // and receives the click listener.
        View prevView = Utils.findRequiredView(view, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev' and method 'setTvPrevClick'");
        target.tvPrev = Utils.castView(prevView, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev'", TextView.class);
        this.tvPrevView = prevView;
        // DebouncingOnClickListener filters repeated taps in quick succession, so one fast double
        // tap does not skip two chapters.
        this.tvPrevView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.setTvPrevClick();
            }
        });
        View nextView = Utils.findRequiredView(view, R.id.n4a34cf2751983a43b3c4a2c2a49496cf, "field 'tvNext' and method 'setTvNextClick'");
        target.tvNext = Utils.castView(nextView, R.id.n4a34cf2751983a43b3c4a2c2a49496cf, "field 'tvNext'", TextView.class);
        this.tvNextView = nextView;
        this.tvNextView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.setTvNextClick();
            }
        });
        target.banner_container = Utils.findRequiredViewAsType(view, R.id.n99a85f47921aaf8e90c178491c3dc773, "field 'banner_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
