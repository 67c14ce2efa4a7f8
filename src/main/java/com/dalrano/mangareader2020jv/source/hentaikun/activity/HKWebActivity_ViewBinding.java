/*
 * Looks up each of HKWebActivity's bound views by id, casts it and stores it in the activity's
 * field. It also connects the Prev and Next labels to the activity's click handlers. Each lookup
 * is a required one, so it fails if the layout lacks that id.
 */
package com.dalrano.mangareader2020jv.source.hentaikun.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dalrano.mangareader2020jv.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HKWebActivity_ViewBinding implements Unbinder {
  private HKWebActivity target;

  /**
   * Keep the two clickable views that received listeners in the constructor.
   */
  private View tvPrevView;
  private View tvNextView;

  public HKWebActivity_ViewBinding(HKWebActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.n5d44ca5cb17a6fa3cc869439291d90f5, "field 'spinner'", Spinner.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.nf3304d5a012df94374870d2f7f78332f, "field 'webview'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.n1a5e29708df1c696a04b0986a7907667, "field 'loading'", SpinKitView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev' and method 'setTvPrevClick'");
    target.tvPrev = Utils.castView(view, R.id.n7b76a89b036ab50b4eb14260deab4968, "field 'tvPrev'", TextView.class);
    tvPrevView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // moves at most one episode.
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
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.n99a85f47921aaf8e90c178491c3dc773, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
