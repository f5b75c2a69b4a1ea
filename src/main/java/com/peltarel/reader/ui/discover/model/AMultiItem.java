/*
 * Carries a list item's view type and span size for a multi-type list, and maps layout names from
 * home data to numeric type codes.
 */
package com.peltarel.reader.ui.discover.model;

import com.peltarel.reader.bean.homeData.IMultiItemEntity;

public class AMultiItem implements IMultiItemEntity {

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * The field is private with no setter here, so every item reports a span of 1.
     */
    private int spanSize = 1;

    /**
     * Type reported until setItemType runs.
     */
    private int itemType = 15;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Matching is case-insensitive, so "C2" and "c2" both give 5. The codes do not follow the
     * order of the checks: "bigsingle_c3" gives 17 while the later "single3_c4" gives 14. A null
     * name throws NullPointerException.
     */
    public static int valueOfLayout(String srcLayout){

        if (srcLayout.equalsIgnoreCase("banner")){
            return 1;

        }else if (srcLayout.equalsIgnoreCase("navi")){
            return 2;

        }else if (srcLayout.equalsIgnoreCase("scroll")){
            return 3;
        }
        else if(srcLayout.equalsIgnoreCase("c1")){
            return 4;
        }
        else if(srcLayout.equalsIgnoreCase("c2")){
            return 5;
        }
        else if(srcLayout.equalsIgnoreCase("c3")){
            return 6;
        }
        else if(srcLayout.equalsIgnoreCase("c4")) {
            return 7;
        }
        else if(srcLayout.equalsIgnoreCase("list_3")){
            return 8;
        }
        else if(srcLayout.equalsIgnoreCase("list_2")){
            return 9;
        }
        else if(srcLayout.equalsIgnoreCase("list_1")){
            return 10;
        }
        else if(srcLayout.equalsIgnoreCase("single_c2")){
            return 11;
        }
        else if(srcLayout.equalsIgnoreCase("single_c4")){
            return 12;
        }
        else if(srcLayout.equalsIgnoreCase("single2_c4")){

            return 13;
        }
        else if(srcLayout.equalsIgnoreCase("bigsingle_c3")){
            return 17;
        }
        else if(srcLayout.equalsIgnoreCase("single3_c4")){
            return 14;
        }
        else if(srcLayout.equalsIgnoreCase("bigc1")) {
            return 18;
        }
        else if(srcLayout.equalsIgnoreCase("big_scroll")) {
            return 19;
        }
        else if(srcLayout.equalsIgnoreCase("bigsingle2_c3")) {
            return 20;
        }
        else if(srcLayout.equalsIgnoreCase("bigsingle3_c3")) {
            return 21;
        }

        // Fallback for any name not listed, kept separate from the default 15 an item has before
        // setItemType.
        return 16;
    }
}
