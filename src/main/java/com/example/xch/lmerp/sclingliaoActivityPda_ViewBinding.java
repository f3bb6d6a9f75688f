/*
 * Connects a sclingliaoActivityPda's widget fields to views under a root view, and later releases
 * them. The constructor looks up each required id under source, casts the view to the field's type
 * and assigns it straight onto the target. The save button and the main button also get debounced
 * click listeners that both call target.onViewClicked. Their views are kept here so unbind can
 * detach those listeners. unbind is meant to run once after construction; it nulls the fields,
 * listeners and target, so a second call throws.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class sclingliaoActivityPda_ViewBinding<T extends sclingliaoActivityPda> implements Unbinder {
  /**
   * Activity whose package-visible fields are filled in. It becomes null after unbind, and that
   * null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the save button's click listener.
   */
  private View mainBtnSaveView;

  private View mainBtnView;

  /**
   * source must contain every id listed below. A missing id, or a view of another class, makes
   * Utils throw IllegalStateException quoting the description string, so the layout and the
   * activity's fields must change together.
   */
  public sclingliaoActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTv'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view is needed both for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.main_btn_save, "field 'main_btn_save' and method 'onViewClicked'");
    target.main_btn_save = Utils.castView(view, R.id.main_btn_save, "field 'main_btn_save'", Button.class);
    mainBtnSaveView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with the save button, so that handler has to tell the two apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.main_btn, "field 'mainBtn' and method 'onViewClicked'");
    target.mainBtn = Utils.castView(view, R.id.main_btn, "field 'mainBtn'", Button.class);
    mainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'mainLrv'", LRecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mainSumTv = Utils.findRequiredViewAsType(source, R.id.main_sum_tv, "field 'mainSumTv'", TextView.class);
    target.loc_tv = Utils.findRequiredViewAsType(source, R.id.loc_tv, "field 'loc_tv'", TextView.class);
    target.orderQtyInfo_tv = Utils.findRequiredViewAsType(source, R.id.orderQtyInfo_tv, "field 'orderQtyInfo_tv'", TextView.class);
    target.sw1 = Utils.findRequiredViewAsType(source, R.id.sw1, "field 'sw1'", Switch.class);
    target.qty_tv = Utils.findRequiredViewAsType(source, R.id.qty_tv, "field 'qty_tv'", TextView.class);
    target.lot_et = Utils.findRequiredViewAsType(source, R.id.lot_et, "field 'lot_et'", EditText.class);
    target.itmref_et = Utils.findRequiredViewAsType(source, R.id.itmref_et, "field 'itmref_et'", EditText.class);
    target.itmdes_et = Utils.findRequiredViewAsType(source, R.id.itmdes_et, "field 'itmdes_et'", EditText.class);
    target.itmdes1_et = Utils.findRequiredViewAsType(source, R.id.itmdes1_et, "field 'itmdes1_et'", EditText.class);
    target.qty_et = Utils.findRequiredViewAsType(source, R.id.qty_et, "field 'qty_et'", EditText.class);
    target.sup_et = Utils.findRequiredViewAsType(source, R.id.sup_et, "field 'sup_et'", EditText.class);
    target.pohnum_et = Utils.findRequiredViewAsType(source, R.id.pohnum_et, "field 'pohnum_et'", EditText.class);
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTv = null;
    target.main_btn_save = null;
    target.mainBtn = null;
    target.mainLrv = null;
    target.timeTv = null;
    target.mainSumTv = null;
    target.loc_tv = null;
    target.orderQtyInfo_tv = null;
    target.sw1 = null;
    target.qty_tv = null;
    target.lot_et = null;
    target.itmref_et = null;
    target.itmdes_et = null;
    target.itmdes1_et = null;
    target.qty_et = null;
    target.sup_et = null;
    target.pohnum_et = null;
    target.msg_tv = null;

    // Detaching matters because each anonymous listener captures target, and a listener left on
    // the view would keep the activity reachable.
    mainBtnSaveView.setOnClickListener(null);
    mainBtnSaveView = null;
    mainBtnView.setOnClickListener(null);
    mainBtnView = null;

    // Cleared last, so the null check at the top rejects a second unbind instead of dereferencing
    // null listener views.
    this.target = null;
  }
}
