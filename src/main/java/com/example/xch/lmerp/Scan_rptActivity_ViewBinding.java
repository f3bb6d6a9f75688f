/*
 * Looks up thirty-five views in a Scan_rptActivity layout and stores each in a field of the target
 * activity, then nulls all of them on unbind. The constructor must receive the inflated content as
 * source. Every id must be present with the declared widget type, or findRequiredViewAsType throws
 * and binding stops at that view. unbind works once; it clears target at its end, so a repeat call
 * throws.
 */
package com.example.xch.lmerp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Scan_rptActivity_ViewBinding<T extends Scan_rptActivity> implements Unbinder {
  /**
   * Set by the constructor and kept only until unbind, after which it is null.
   */
  protected T target;

  /**
   * Fields are assigned in the order listed, so a missing view leaves the fields before it already
   * set on the target.
   */
  @UiThread
  public Scan_rptActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name need not match the id: mainTM comes from main_tv and timeTv from time_tv. The
    // quoted string names the field in the exception message when the lookup fails.
    target.mainTM = Utils.findRequiredViewAsType(source, R.id.main_tv, "field 'mainTM'", TextView.class);
    target.sc1 = Utils.findRequiredViewAsType(source, R.id.sc1, "field 'sc1'", TextView.class);
    target.mainBtnChongzhi = Utils.findRequiredViewAsType(source, R.id.main_btn_chongzhi, "field 'mainBtnChongzhi'", Button.class);
    target.btnsure = Utils.findRequiredViewAsType(source, R.id.btnsure, "field 'btnsure'", Button.class);
    target.main_btnScan = Utils.findRequiredViewAsType(source, R.id.main_btnScan, "field 'main_btnScan'", Button.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.per_name = Utils.findRequiredViewAsType(source, R.id.per_name, "field 'per_name'", TextView.class);
    target.per_no = Utils.findRequiredViewAsType(source, R.id.per_no, "field 'per_no'", TextView.class);
    // spnmacNO, spnGY and spnSTA are Spinners; a layout using another widget for these ids would
    // fail the type check here.
    target.spnmacNO = Utils.findRequiredViewAsType(source, R.id.spnmacNO, "field 'spnmacNO'", Spinner.class);
    target.macName = Utils.findRequiredViewAsType(source, R.id.macName, "field 'macName'", TextView.class);
    target.txtwc = Utils.findRequiredViewAsType(source, R.id.txtwc, "field 'txtwc'", TextView.class);
    target.spnGY = Utils.findRequiredViewAsType(source, R.id.spnGY, "field 'spnGY'", Spinner.class);
    target.spnSTA = Utils.findRequiredViewAsType(source, R.id.spnSTA, "field 'spnSTA'", Spinner.class);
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
    target.txtQTYYC = Utils.findRequiredViewAsType(source, R.id.txtQTYYC, "field 'txtQTYYC'", TextView.class);
    target.txtQTYJG = Utils.findRequiredViewAsType(source, R.id.txtQTYJG, "field 'txtQTYJG'", TextView.class);
    target.txtCAR = Utils.findRequiredViewAsType(source, R.id.txtCAR, "field 'txtCAR'", TextView.class);
    target.txtQTYTX = Utils.findRequiredViewAsType(source, R.id.txtQTYTX, "field 'txtQTYTX'", TextView.class);
    target.txtGS = Utils.findRequiredViewAsType(source, R.id.txtGS, "field 'txtGS'", TextView.class);
    // txtQTYTX2, txtMQTY and txtQTY2 are bound as EditText while the other txt fields are
    // TextView, so only these three are typed as editable.
    target.txtQTYTX2 = Utils.findRequiredViewAsType(source, R.id.txtQTYTX2, "field 'txtQTYTX2'", EditText.class);
    target.txtMQTY = Utils.findRequiredViewAsType(source, R.id.txtMQTY, "field 'txtMQTY'", EditText.class);
    target.txtQTY2 = Utils.findRequiredViewAsType(source, R.id.txtQTY2, "field 'txtQTY2'", EditText.class);
    target.txtJS = Utils.findRequiredViewAsType(source, R.id.txtJS, "field 'txtJS'", TextView.class);
    // The three Switch fields sw_rpt, sw_print and sw_sm finish the binding and are looked up the
    // same way as the views above.
    target.sw_rpt = Utils.findRequiredViewAsType(source, R.id.sw_rpt, "field 'sw_rpt'", Switch.class);
    target.sw_print = Utils.findRequiredViewAsType(source, R.id.sw_print, "field 'sw_print'", Switch.class);
    target.sw_sm = Utils.findRequiredViewAsType(source, R.id.sw_sm, "field 'sw_sm'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset here, so the activity drops its view references
    // and any code reading them afterwards sees null.
    target.mainTM = null;
    target.sc1 = null;
    target.mainBtnChongzhi = null;
    target.btnsure = null;
    target.main_btnScan = null;
    target.timeTv = null;
    target.per_name = null;
    target.per_no = null;
    target.spnmacNO = null;
    target.macName = null;
    target.txtwc = null;
    target.spnGY = null;
    target.spnSTA = null;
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
    target.txtQTYYC = null;
    target.txtQTYJG = null;
    target.txtCAR = null;
    target.txtQTYTX = null;
    target.txtGS = null;
    target.txtQTYTX2 = null;
    target.txtMQTY = null;
    target.txtQTY2 = null;
    target.txtJS = null;
    target.sw_rpt = null;
    target.sw_print = null;
    target.sw_sm = null;

    // Clearing target last marks the binding as used up and makes the guard above fire on any
    // further call.
    this.target = null;
  }
}
