/*
 * Connects QryStockActivity to its layout for ButterKnife. The constructor finds three views by id
 * and stores them in the activity's package-private fields; findRequiredViewAsType fails if a view
 * is absent or of the wrong type. unbind sets those fields and its own target to null.
 */
package com.example.xch.lmerp;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class QryStockActivity_ViewBinding<T extends QryStockActivity> implements Unbinder {
  protected T target;

  public QryStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main_lrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'main_lrv'", LRecyclerView.class);
    target.txtPRDNO = Utils.findRequiredViewAsType(source, R.id.txtPRDNO, "field 'txtPRDNO'", EditText.class);
    target.txtPRDNAME = Utils.findRequiredViewAsType(source, R.id.txtPRDNAME, "field 'txtPRDNAME'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_lrv = null;
    target.txtPRDNO = null;
    target.txtPRDNAME = null;

    this.target = null;
  }
}
