// Stand-in for the TellH RecyclerTreeView library (tellh.com.recyclertreeview_lib), which no registry serves.
package tellh.com.recyclertreeview_lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the rows of one content type: makes the holder for an inflated row and binds a node to it.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }

        protected <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
