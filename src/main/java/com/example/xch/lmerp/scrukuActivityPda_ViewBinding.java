/*
 * Connects a scrukuActivityPda's widget fields to views under a root view, and later releases
 * them. The constructor resolves each required id under source, casts it to the field's type
 * (TextView, EditText, Spinner, Switch, Button or LRecyclerView) and stores it directly on the
 * target. The save, main and scan buttons each get a debounced click listener that calls the same
 * target.onViewClicked, and their views are kept in fields here. unbind, called once, nulls every
 * assigned widget field, detaches the three listeners and drops the target.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class scrukuActivityPda_ViewBinding<T extends scrukuActivityPda> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The three view fields exist only so unbind can remove the listeners installed on them.
   */
  private View mainBtnSaveView;

  private View mainBtnView;

  private View scanBtnView;

  /**
   * Every id used below must exist under source with a compatible view class. Otherwise Utils
   * throws IllegalStateException naming the field, so a layout change that drops or retypes one of
   * these views fails at binding time.
   */
  public scrukuActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.main_btn_save, "field 'main_btn_save' and method 'onViewClicked'");
    target.main_btn_save = Utils.castView(view, R.id.main_btn_save, "field 'main_btn_save'", Button.class);
    mainBtnSaveView = view;
    // Debounced so that a second click, arriving before the main thread has run the re-enable
    // post, is ignored and onViewClicked does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the save button; onViewClicked must branch on the clicked view's id.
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
    target.qty_tv = Utils.findRequiredViewAsType(source, R.id.qty_tv, "field 'qty_tv'", TextView.class);
    target.rejqty = Utils.findRequiredViewAsType(source, R.id.rejqty, "field 'rejqty'", EditText.class);
    // The scan button is bound between ordinary fields, but it is handled like the other two
    // buttons: it is kept in scanBtnView and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onViewClicked'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", Button.class);
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loc_lbl = Utils.findRequiredViewAsType(source, R.id.loc_lbl, "field 'loc_lbl'", TextView.class);
    target.tv_rejqty = Utils.findRequiredViewAsType(source, R.id.tv_rejqty, "field 'tv_rejqty'", TextView.class);
    target.itmdes_tv = Utils.findRequiredViewAsType(source, R.id.itmdes_tv, "field 'itmdes_tv'", TextView.class);
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
    target.custck = Utils.findRequiredViewAsType(source, R.id.custck, "field 'custck'", TextView.class);
    target.oderinfo_tv = Utils.findRequiredViewAsType(source, R.id.oderinfo_tv, "field 'oderinfo_tv'", TextView.class);
    target.orderQtyInfo_tv = Utils.findRequiredViewAsType(source, R.id.orderQtyInfo_tv, "field 'orderQtyInfo_tv'", TextView.class);
    target.ycgy_tv = Utils.findRequiredViewAsType(source, R.id.ycgy_tv, "field 'ycgy_tv'", TextView.class);
    // Both spinners are only bound here. Their adapters and selection listeners are not set in
    // this class.
    target.spnGY = Utils.findRequiredViewAsType(source, R.id.spnGY, "field 'spnGY'", Spinner.class);
    target.snp_gy2 = Utils.findRequiredViewAsType(source, R.id.snp_gy2, "field 'snp_gy2'", Spinner.class);
    target.sw1 = Utils.findRequiredViewAsType(source, R.id.sw1, "field 'sw1'", Switch.class);
    target.tv_gy = Utils.findRequiredViewAsType(source, R.id.tv_gy, "field 'tv_gy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every widget field lets the views be collected even if the activity object outlives
    // its layout.
    target.mainTv = null;
    target.main_btn_save = null;
    target.mainBtn = null;
    target.mainLrv = null;
    target.timeTv = null;
    target.mainSumTv = null;
    target.loc_tv = null;
    target.qty_tv = null;
    target.rejqty = null;
    target.btn_scan = null;
    target.loc_lbl = null;
    target.tv_rejqty = null;
    target.itmdes_tv = null;
    target.msg_tv = null;
    target.custck = null;
    target.oderinfo_tv = null;
    target.orderQtyInfo_tv = null;
    target.ycgy_tv = null;
    target.spnGY = null;
    target.snp_gy2 = null;
    target.sw1 = null;
    target.tv_gy = null;

    // Each listener captures target, so it is removed before the view references are dropped.
    // Otherwise a view could still keep the activity reachable.
    mainBtnSaveView.setOnClickListener(null);
    mainBtnSaveView = null;
    mainBtnView.setOnClickListener(null);
    mainBtnView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;

    // Done last so the guard above sees null only once every field and listener has been released.
    this.target = null;
  }
}
