// Stand-in for the TellH RecyclerTreeView library (tellh.com.recyclertreeview_lib), which no registry serves.
package tellh.com.recyclertreeview_lib;

/**
 * Content of a tree row: the layout it is drawn with, which is also its view type.
 */
public interface LayoutItemType {
    int getLayoutId();
}
