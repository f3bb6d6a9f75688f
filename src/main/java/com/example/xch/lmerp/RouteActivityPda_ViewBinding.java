/*
 * Binds the widgets of RouteActivityPda's layout into its fields and routes two buttons to its
 * onViewClicked. The constructor looks up each id under source, casts it and stores it in the
 * target field, so a missing or wrongly typed view throws an IllegalStateException at bind time.
 * main_btn_chongzhi and btnsure each get a DebouncingOnClickListener, and those two views are kept
 * so unbind can remove the listeners. unbind nulls each bound field, clears both listeners and
 * drops target; a second call throws.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteActivityPda_ViewBinding<T extends RouteActivityPda> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the target field for this button is
   * mainBtnChongzhi.
   */
  private View mainBtnChongzhiClickView;

  /**
   * The btnsure view, stored in the target under the name mainBtn.
   */
  private View btnsureClickView;

  /**
   * target is final because the anonymous listeners below call it.
   */
  public RouteActivityPda_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainTM = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTM'", TextView.class);
    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.main_btn_chongzhi, "field 'mainBtnChongzhi' and method 'onViewClicked'");
    target.mainBtnChongzhi = Utils.castView(view, R.id.main_btn_chongzhi, "field 'mainBtnChongzhi'", Button.class);
    mainBtnChongzhiClickView = view;
    // The debouncing listener drops repeat clicks that come before the previous one is handled,
    // then passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btnsure is stored as mainBtn, not as a field named btnsure.
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'mainBtn' and method 'onViewClicked'");
    target.mainBtn = Utils.castView(view, R.id.btnsure, "field 'mainBtn'", Button.class);
    btnsureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.per_name = Utils.findRequiredViewAsType(source, R.id.per_name, "field 'per_name'", TextView.class);
    target.per_no = Utils.findRequiredViewAsType(source, R.id.per_no, "field 'per_no'", TextView.class);
    // macNO is bound here so the WC branch of the scan reply can show the work-centre code.
    target.macNO = Utils.findRequiredViewAsType(source, R.id.macNO, "field 'macNO'", TextView.class);
    target.macName = Utils.findRequiredViewAsType(source, R.id.macName, "field 'macName'", TextView.class);
    target.txtwc = Utils.findRequiredViewAsType(source, R.id.txtwc, "field 'txtwc'", TextView.class);
    target.txtGY = Utils.findRequiredViewAsType(source, R.id.txtGY, "field 'txtGY'", TextView.class);
    target.txtCJ = Utils.findRequiredViewAsType(source, R.id.txtCJ, "field 'txtCJ'", TextView.class);
    target.txtJH = Utils.findRequiredViewAsType(source, R.id.txtJH, "field 'txtJH'", TextView.class);
    target.txtCP = Utils.findRequiredViewAsType(source, R.id.txtCP, "field 'txtCP'", TextView.class);
    target.txtPrName = Utils.findRequiredViewAsType(source, R.id.txtPrName, "field 'txtPrName'", TextView.class);
    target.txtPrSize = Utils.findRequiredViewAsType(source, R.id.txtPrSize, "field 'txtPrSize'", TextView.class);
    target.txtWO = Utils.findRequiredViewAsType(source, R.id.txtWO, "field 'txtWO'", TextView.class);
    target.txtOrder = Utils.findRequiredViewAsType(source, R.id.txtOrder, "field 'txtOrder'", TextView.class);
    target.txtQTYGF = Utils.findRequiredViewAsType(source, R.id.txtQTYGF, "field 'txtQTYGF'", TextView.class);
    target.txtQTYLF = Utils.findRequiredViewAsType(source, R.id.txtQTYLF, "field 'txtQTYLF'", TextView.class);
    target.txtQTYHG = Utils.findRequiredViewAsType(source, R.id.txtQTYHG, "field 'txtQTYHG'", TextView.class);
    target.txtQTYJG = Utils.findRequiredViewAsType(source, R.id.txtQTYJG, "field 'txtQTYJG'", TextView.class);
    target.txtCAR = Utils.findRequiredViewAsType(source, R.id.txtCAR, "field 'txtCAR'", TextView.class);
    target.txtQTYTX = Utils.findRequiredViewAsType(source, R.id.txtQTYTX, "field 'txtQTYTX'", TextView.class);
    target.txtGS = Utils.findRequiredViewAsType(source, R.id.txtGS, "field 'txtGS'", TextView.class);
    target.txtJS = Utils.findRequiredViewAsType(source, R.id.txtJS, "field 'txtJS'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTM = null;
    target.mainBtnChongzhi = null;
    target.mainBtn = null;
    target.timeTv = null;
    target.per_name = null;
    target.per_no = null;
    target.macNO = null;
    target.macName = null;
    target.txtwc = null;
    target.txtGY = null;
    target.txtCJ = null;
    target.txtJH = null;
    target.txtCP = null;
    target.txtPrName = null;
    target.txtPrSize = null;
    target.txtWO = null;
    target.txtOrder = null;
    target.txtQTYGF = null;
    target.txtQTYLF = null;
    target.txtQTYHG = null;
    target.txtQTYJG = null;
    target.txtCAR = null;
    target.txtQTYTX = null;
    target.txtGS = null;
    target.txtJS = null;

    // Listeners are cleared on the kept views, which are still held here even though the target
    // fields were nulled above.
    mainBtnChongzhiClickView.setOnClickListener(null);
    mainBtnChongzhiClickView = null;
    btnsureClickView.setOnClickListener(null);
    btnsureClickView = null;

    // Null marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
