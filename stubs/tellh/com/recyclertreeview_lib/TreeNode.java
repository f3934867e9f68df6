// Stand-in for the TellH RecyclerTreeView library (tellh.com.recyclertreeview_lib), which no registry serves.
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree: its content, its children and whether it is expanded.
 */
public class TreeNode<T extends LayoutItemType> {
    private T content;
    private TreeNode parent;
    private List<TreeNode> childList;
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
        this.childList = new ArrayList<>();
    }

    public T getContent() {
        return content;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public void setChildList(List<TreeNode> childList) {
        this.childList.clear();
        for (TreeNode child : childList) {
            addChild(child);
        }
    }

    public TreeNode addChild(TreeNode node) {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(node);
        node.parent = this;
        return this;
    }

    public boolean isLeaf() {
        return childList == null || childList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean toggle() {
        isExpand = !isExpand;
        return isExpand;
    }

    /**
     * Depth in the tree: 0 for a root.
     */
    public int getHeight() {
        if (parent == null) {
            return 0;
        }
        return parent.getHeight() + 1;
    }
}
