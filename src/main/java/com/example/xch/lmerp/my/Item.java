/*
 * Pairs an id with a name; toString returns the name alone, so any code that renders it as text
 * shows only the name.
 */
package com.example.xch.lmerp.my;

import com.google.gson.annotations.SerializedName;

public class Item {
		
    	public Item(String id,String name){
    		this.ID=id;
    		this.NAME=name;
    	}

        private String ID;
        private String NAME;


        @SerializedName("ID")
        public String getID() {
            return ID;
        }

        public void setID(String iD) {
            this.ID = iD;
        }

        @SerializedName("NAME")
        public String getName() {
            return NAME;
        }

        public void setName(String name) {
            this.NAME = name;
        }
        @Override
        public String toString() {
            // Returns null when the name was set to null.
            return NAME;
        }

    }
