/*
 * Wires an activity's views from an inflated layout into its fields and routes button clicks to
 * it. The constructor looks up each view by id and fails if any is missing or of the wrong type,
 * then attaches a debouncing click listener to five buttons, each forwarding to
 * target.onViewClicked with the clicked view. It keeps those five raw views so unbind can detach
 * their listeners. unbind clears every bound field, drops the listeners and the target, and may be
 * called only once; a second call throws IllegalStateException. The constructor must run after the
 * layout exists, and unbind before the activity is discarded.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class sdh1ActivityPda_ViewBinding<T extends sdh1ActivityPda> implements Unbinder {
  /**
   * Serves as the bound flag: non-null from construction until unbind sets it to null.
   */
  protected T target;

  /**
   * The five view fields keep the clickable views so unbind can detach their
   * listeners.
   */
  private View mainBtnSaveView;

  private View btnScanView;

  private View readBtnView;

  private View btnReadSoView;

  private View printBtnView;

  /**
   * source must already contain every id below, since each lookup is required.
   */
  public sdh1ActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainTv = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTv'", TextView.class);
    // The description names both the field and the handler so a lookup failure says what depended
    // on the missing view.
    view = Utils.findRequiredView(source, R.id.main_btn_save, "field 'main_btn_save' and method 'onViewClicked'");
    // castView fails if the view under this id is not a Button.
    target.main_btn_save = Utils.castView(view, R.id.main_btn_save, "field 'main_btn_save'", Button.class);
    // Keeps the uncast view so unbind can remove its listener.
    mainBtnSaveView = view;
    // The debouncing listener drops rapid repeat clicks so one tap does not trigger the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share this handler and pass the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onViewClicked'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_btn, "field 'read_btn' and method 'onViewClicked'");
    target.read_btn = Utils.castView(view, R.id.read_btn, "field 'read_btn'", Button.class);
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_so, "field 'btn_read_so' and method 'onViewClicked'");
    target.btn_read_so = Utils.castView(view, R.id.btn_read_so, "field 'btn_read_so'", Button.class);
    btnReadSoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'print_btn' and method 'onViewClicked'");
    target.print_btn = Utils.castView(view, R.id.print_btn, "field 'print_btn'", Button.class);
    printBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only bound to fields; none gets a listener.
    target.mainLrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'mainLrv'", LRecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mainSumTv = Utils.findRequiredViewAsType(source, R.id.main_sum_tv, "field 'mainSumTv'", TextView.class);
    target.date_ship = Utils.findRequiredViewAsType(source, R.id.date_ship, "field 'date_ship'", TextView.class);
    target.itmdes_lbl = Utils.findRequiredViewAsType(source, R.id.itmdes_lbl, "field 'itmdes_lbl'", TextView.class);
    target.loc_lbl = Utils.findRequiredViewAsType(source, R.id.loc_lbl, "field 'loc_lbl'", TextView.class);
    target.itmdes_tv = Utils.findRequiredViewAsType(source, R.id.itmdes_tv, "field 'itmdes_tv'", TextView.class);
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
    target.custck = Utils.findRequiredViewAsType(source, R.id.custck, "field 'custck'", TextView.class);
    target.oderinfo_tv = Utils.findRequiredViewAsType(source, R.id.oderinfo_tv, "field 'oderinfo_tv'", TextView.class);
    target.so2 = Utils.findRequiredViewAsType(source, R.id.so2, "field 'so2'", TextView.class);
    target.cust2 = Utils.findRequiredViewAsType(source, R.id.cust2, "field 'cust2'", TextView.class);
    target.ycgy_tv = Utils.findRequiredViewAsType(source, R.id.ycgy_tv, "field 'ycgy_tv'", TextView.class);
    // Typed as Switch; a view of another type under this id fails the lookup.
    target.sw1 = Utils.findRequiredViewAsType(source, R.id.sw1, "field 'sw1'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null once bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.mainTv = null;
    target.main_btn_save = null;
    target.btn_scan = null;
    target.read_btn = null;
    target.btn_read_so = null;
    target.print_btn = null;
    target.mainLrv = null;
    target.timeTv = null;
    target.mainSumTv = null;
    target.date_ship = null;
    target.itmdes_lbl = null;
    target.loc_lbl = null;
    target.itmdes_tv = null;
    target.msg_tv = null;
    target.custck = null;
    target.oderinfo_tv = null;
    target.so2 = null;
    target.cust2 = null;
    target.ycgy_tv = null;
    target.sw1 = null;

    // Removing each listener matters because the anonymous listeners capture target, so a
    // surviving view would keep the activity reachable.
    mainBtnSaveView.setOnClickListener(null);
    mainBtnSaveView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    btnReadSoView.setOnClickListener(null);
    btnReadSoView = null;
    printBtnView.setOnClickListener(null);
    printBtnView = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
