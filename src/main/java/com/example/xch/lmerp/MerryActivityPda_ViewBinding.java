/*
 * Binds MerryActivityPda's views and click handlers. The constructor looks up each required view
 * by id in source, casts it and assigns it to the target's field. It also sends clicks on
 * main_btn_print and btn_scan1 to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MerryActivityPda_ViewBinding<T extends MerryActivityPda> implements Unbinder {
  /**
   * Held until unbind, which checks it to detect a second call.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View mainBtnPrintView;

  private View btnScan1View;

  public MerryActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTv'", TextView.class);
    View view;
    // The description names the field and method in the exception thrown when the view is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.main_btn_print, "field 'main_btn_save' and method 'onViewClicked'");
    target.main_btn_save = Utils.castView(view, R.id.main_btn_print, "field 'main_btn_save'", Button.class);
    mainBtnPrintView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'mainLrv'", LRecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mainSumTv = Utils.findRequiredViewAsType(source, R.id.main_sum_tv, "field 'mainSumTv'", TextView.class);
    target.itmdes_tv = Utils.findRequiredViewAsType(source, R.id.itmdes_tv, "field 'itmdes_tv'", TextView.class);
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
    target.custck = Utils.findRequiredViewAsType(source, R.id.custck, "field 'custck'", TextView.class);
    target.oderinfo_tv = Utils.findRequiredViewAsType(source, R.id.oderinfo_tv, "field 'oderinfo_tv'", TextView.class);
    target.orderQtyInfo_tv = Utils.findRequiredViewAsType(source, R.id.orderQtyInfo_tv, "field 'orderQtyInfo_tv'", TextView.class);
    target.ycgy_tv = Utils.findRequiredViewAsType(source, R.id.ycgy_tv, "field 'ycgy_tv'", TextView.class);
    // btn_scan1 has no field on the target; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_scan1, "method 'onViewClicked'");
    btnScan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTv = null;
    target.main_btn_save = null;
    target.mainLrv = null;
    target.timeTv = null;
    target.mainSumTv = null;
    target.itmdes_tv = null;
    target.msg_tv = null;
    target.custck = null;
    target.oderinfo_tv = null;
    target.orderQtyInfo_tv = null;
    target.ycgy_tv = null;

    // Removing the listeners drops their captured reference to target.
    mainBtnPrintView.setOnClickListener(null);
    mainBtnPrintView = null;
    btnScan1View.setOnClickListener(null);
    btnScan1View = null;

    this.target = null;
  }
}
