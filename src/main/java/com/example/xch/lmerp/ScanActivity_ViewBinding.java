/*
 * Attaches the LRecyclerView with id main_lrv to ScanActivity.mainLrv when constructed, and clears
 * that field again on unbind.
 */
package com.example.xch.lmerp;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainLrv = Utils.findRequiredViewAsType(source, R.id.main_lrv, "field 'mainLrv'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLrv = null;

    this.target = null;
  }
}
