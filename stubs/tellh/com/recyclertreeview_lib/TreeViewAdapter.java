// Stand-in for the TellH RecyclerTreeView library (tellh.com.recyclertreeview_lib), which no registry serves.
package tellh.com.recyclertreeview_lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A RecyclerView adapter over a tree: it shows the roots and the children of expanded nodes,
 * indented by depth. A tap on a row with children expands or collapses it unless the listener
 * handles the tap.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /**
         * @return true when the tap was handled and the node must not toggle.
         */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private int padding = 30;
    private OnTreeNodeListener onTreeNodeListener;

    /**
     * Unlike the library's adapter, whose constructor also takes the root nodes and lists them at
     * once, this stub starts with no rows until refresh is called.
     */
    public TreeViewAdapter(List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
    }

    private void findDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            if (!node.isLeaf() && node.isExpand()) {
                findDisplayNodes(node.getChildList());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == viewType) {
                return binder.provideViewHolder(v);
            }
        }
        return viewBinders.get(0).provideViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = displayNodes.get(position);
        holder.itemView.setPaddingRelative(node.getHeight() * padding, 3, 3, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= displayNodes.size()) {
                    return;
                }
                TreeNode selected = displayNodes.get(pos);
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(selected, holder)) {
                    return;
                }
                if (selected.isLeaf()) {
                    return;
                }
                boolean wasExpand = selected.isExpand();
                int start = pos + 1;
                if (wasExpand) {
                    int count = removeChildNodes(selected, true);
                    notifyItemRangeRemoved(start, count);
                } else {
                    int count = addChildNodes(selected, start);
                    notifyItemRangeInserted(start, count);
                }
            }
        });
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == node.getContent().getLayoutId()) {
                binder.bindView(holder, position, node);
            }
        }
    }

    private int addChildNodes(TreeNode pNode, int startIndex) {
        List<TreeNode> childList = pNode.getChildList();
        int addChildCount = 0;
        for (TreeNode treeNode : childList) {
            displayNodes.add(startIndex + addChildCount++, treeNode);
            if (treeNode.isExpand()) {
                addChildCount += addChildNodes(treeNode, startIndex + addChildCount);
            }
        }
        if (!pNode.isExpand()) {
            pNode.toggle();
        }
        return addChildCount;
    }

    private int removeChildNodes(TreeNode pNode, boolean shouldToggle) {
        if (pNode.isLeaf()) {
            return 0;
        }
        List<TreeNode> childList = pNode.getChildList();
        int removeChildCount = childList.size();
        displayNodes.removeAll(childList);
        for (TreeNode child : childList) {
            if (child.isExpand()) {
                removeChildCount += removeChildNodes(child, false);
            }
        }
        if (shouldToggle) {
            pNode.toggle();
        }
        return removeChildCount;
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    public Iterator<TreeNode> getDisplayNodesIterator() {
        return displayNodes.iterator();
    }

    /**
     * Shows the given roots anew, keeping each node's expanded state.
     */
    public void refresh(List<TreeNode> treeNodes) {
        displayNodes.clear();
        if (treeNodes != null) {
            findDisplayNodes(treeNodes);
        }
        notifyDataSetChanged();
    }
}
