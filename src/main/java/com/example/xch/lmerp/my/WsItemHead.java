/*
 * A WsItem header that carries its line items in Items.
 */
package com.example.xch.lmerp.my;

import java.util.ArrayList;
import java.util.List;

public class WsItemHead extends WsItem {
    public List<WsItem> Items = new ArrayList<>();
}
