/*
 * Builds PopupMenu instances from typed-array resources. createPopupMenu picks an array by menu
 * type, loadMenuItems turns each array entry into a ListCellItem with a selected flag, and
 * assignMenuType sets each item's position from the static MENU_TYPE_BY_RESOURCE map. That map is
 * shared static state filled only by initTypeMap, so items built before it runs keep their default
 * position. When a states list is given, it needs at least one entry for each array element.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.ListCellItem;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupMenuFactory {
   private static final String TAG = "PopupMenuFactory";
    public static final int MENU_TYPE_1= 1;
    public static final int MENU_TYPE_2= 2;
    public static final int MENU_TYPE_3= 3;
    public static final int MENU_TYPE_4= 4;
    public static final int MENU_TYPE_5= 5;
    public static final int MENU_TYPE_6= 6;
    public static final int MENU_TYPE_7 = 7;
    public static final int MENU_TYPE_8 = 8;
    public static final int MENU_TYPE_9 = 9;
    public static final int MENU_TYPE_10 = 10;
    public static final int MENU_TYPE_11 = 11;
    public static final int MENU_TYPE_12 = 12;
    public static final int MENU_TYPE_13 = 13;

    /**
     * Maps an entry id, compared with each item's getTabId value, to the position that item should
     * get.
     */
    public static final Map<Integer,Integer> MENU_TYPE_BY_RESOURCE = new HashMap<Integer, Integer>();

    /**
     * The context argument is not read. Calling this again just overwrites the same keys with the
     * same values.
     */
    public static void initTypeMap(Context context) {
        MENU_TYPE_BY_RESOURCE.put(2131165437, MENU_TYPE_7);
        MENU_TYPE_BY_RESOURCE.put(2131165438, MENU_TYPE_4);
        MENU_TYPE_BY_RESOURCE.put(2131165440, MENU_TYPE_6);
        MENU_TYPE_BY_RESOURCE.put(2131165444, MENU_TYPE_1);
        MENU_TYPE_BY_RESOURCE.put(2131165445, MENU_TYPE_2);
        MENU_TYPE_BY_RESOURCE.put(2131165448, MENU_TYPE_3);
        MENU_TYPE_BY_RESOURCE.put(2131165435, MENU_TYPE_8);
        MENU_TYPE_BY_RESOURCE.put(2131165446, MENU_TYPE_9);
        MENU_TYPE_BY_RESOURCE.put(2131165442, MENU_TYPE_10);
        MENU_TYPE_BY_RESOURCE.put(2131165436,MENU_TYPE_11);
        MENU_TYPE_BY_RESOURCE.put(2131165447, MENU_TYPE_13);
        // Values 14 to 17 have no named constant here, so those items get positions outside
        // MENU_TYPE_1 to 13.
        MENU_TYPE_BY_RESOURCE.put(2131165443, 17);
        MENU_TYPE_BY_RESOURCE.put(2131165569, 14);
        MENU_TYPE_BY_RESOURCE.put(2131165568, 15);
        MENU_TYPE_BY_RESOURCE.put(2131165567, 16);
    }

    /**
     * Only types 1, 2, 6, 7, 8, 11, 12 and 13 have a menu. Any other type, including 3, 4, 5, 9
     * and 10, logs a debug line and returns null.
     */
    public static PopupMenu createPopupMenu(Context context,int type,List<Boolean> states){
        PopupMenu popupMenu = null;
        switch (type) {
        case MENU_TYPE_1:
            popupMenu = buildMenu(context, R.array.menu_type_settings,states);
            break;
        case MENU_TYPE_2:
            popupMenu = buildMenu(context, R.array.menu_type_split_settings,states);
            break;
        case MENU_TYPE_7:
            popupMenu = buildMenu(context, R.array.menu_type_bookmark_edit,states);
            break;
        case MENU_TYPE_8:
            popupMenu = buildMenu(context, R.array.browser_nav_item_menu,states);
            break;
        case MENU_TYPE_11:
            popupMenu = buildMenu(context, R.array.check_box_menu_type,states);
            break;
        case MENU_TYPE_6:
            popupMenu = buildMenu(context, R.array.menu_type_tab,states);
            break;

        case MENU_TYPE_13:
            popupMenu = buildMenu(context, R.array.menu_type_history_edit, states);
            break;
        case MENU_TYPE_12:
            popupMenu = buildMenu(context, R.array.check_box_radio_menu_type,states);
            break;
            default:
                Logger.debug(TAG, "creatPopupMenu default case ");
                break;
        }
        return popupMenu;
    }

    /**
     * menuType here is an array resource id, not one of the MENU_TYPE constants.
     */
    private static PopupMenu buildMenu(Context context,int menuType, List<Boolean> states){
            Resources resources =context.getResources();
            PopupMenu popupMenu =new PopupMenu(context);
            List<ListCellItem> items = loadMenuItems(resources,menuType,states);
            popupMenu.setItems(items);
            return popupMenu;
    }

    private static List<ListCellItem> loadMenuItems(Resources resources, int menuType, List<Boolean> states) {
        TypedArray menuItems = resources.obtainTypedArray(menuType);
        int len = menuItems.length();
        List<ListCellItem> result = new ArrayList<ListCellItem>(len);
        for (int i = 0; i < len; i++) {
            // An entry without a resource gives 0, and 0 has no entry in the map.
            int resourceId = menuItems.getResourceId(i, 0);
            // The item takes its array index i as its first value, and assignMenuType reads the id
            // back through getTabId.
            ListCellItem  item = new ListCellItem(i, resourceId);
            // With null states every item starts selected; otherwise states.get(i) is used. A
            // shorter list throws IndexOutOfBoundsException, and a null element throws
            // NullPointerException on unboxing.
            if(null==states){
                item.setSelected(true);
            }else{
                item.setSelected(states.get(i));
            }
            assignMenuType(item);
            result.add(item);
        }
        return result;
    }

    private static void assignMenuType(ListCellItem item) {
        int resourceId = item.getTabId();
        // Checking containsKey first avoids unboxing a null Integer. Items not in the map keep
        // their current position, while an item mapped to MENU_TYPE_4 gets position 4.
        if (MENU_TYPE_BY_RESOURCE.containsKey(resourceId)) {
            item.setPosition(MENU_TYPE_BY_RESOURCE.get(resourceId));
        }

    }
}
