/*
 * Binds pda1ActivityPda to its layout. The constructor finds each activity_pda1 view in source,
 * checks its type and stores it in the target's fields. It sends clicks on main_btn_save and
 * app_btn to target.onViewClicked. unbind nulls every field and removes both click listeners, so
 * the views no longer reach the activity. It may run only once per binding.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds the views of the activity_pda1 layout into pda1ActivityPda's fields and wires app_btn and
 * main_btn_save to onViewClicked.
 */
public class pda1ActivityPda_ViewBinding<T extends pda1ActivityPda> implements Unbinder {
  protected T target;

  private View mainBtnSaveView;

  private View appBtnView;

  public pda1ActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    // One variable is reused for the two clickable views, which need the raw view for their
    // listener as well as the field.
    View view;
    // A missing id or a view of another type throws, and the quoted description names the field in
    // the error.
    target.mainTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mainLrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'mainLrv'", LRecyclerView.class);
    target.mainSumTv = Utils.findRequiredViewAsType(source, R.id.main_sum_tv, "field 'mainSumTv'", TextView.class);
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_btn_save, "field 'main_btn_save' and method 'onViewClicked'");
    target.main_btn_save = Utils.castView(view, R.id.main_btn_save, "field 'main_btn_save'", Button.class);
    // The button view is kept so unbind can remove its listener later.
    mainBtnSaveView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method with the clicked view, which is how onViewClicked
        // tells them apart.
        target.onViewClicked(p0);
      }
    });
    // app_btn is wired the same way as main_btn_save.
    view = Utils.findRequiredView(source, R.id.app_btn, "field 'app_btn' and method 'onViewClicked'");
    target.app_btn = Utils.castView(view, R.id.app_btn, "field 'app_btn'", Button.class);
    appBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtQTY = Utils.findRequiredViewAsType(source, R.id.txtQTY, "field 'txtQTY'", EditText.class);
    target.txtW = Utils.findRequiredViewAsType(source, R.id.txtW, "field 'txtW'", EditText.class);
    target.txtH = Utils.findRequiredViewAsType(source, R.id.txtH, "field 'txtH'", EditText.class);
    target.txtQTY2 = Utils.findRequiredViewAsType(source, R.id.txtQTY2, "field 'txtQTY2'", EditText.class);
    target.snp_ystyp = Utils.findRequiredViewAsType(source, R.id.snp_ystyp, "field 'snp_ystyp'", Spinner.class);
    target.snp_ys = Utils.findRequiredViewAsType(source, R.id.snp_ys, "field 'snp_ys'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTv = null;
    target.timeTv = null;
    target.mainLrv = null;
    target.mainSumTv = null;
    target.msg_tv = null;
    target.main_btn_save = null;
    target.app_btn = null;
    target.txtQTY = null;
    target.txtW = null;
    target.txtH = null;
    target.txtQTY2 = null;
    target.snp_ystyp = null;
    target.snp_ys = null;

    // The listeners hold the target, so they are removed as well as the fields being nulled.
    mainBtnSaveView.setOnClickListener(null);
    mainBtnSaveView = null;
    appBtnView.setOnClickListener(null);
    appBtnView = null;

    // Clearing target marks the binding as used up.
    this.target = null;
  }
}
