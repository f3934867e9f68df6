/*
 * Builds and shows the contact tree for a RecyclerView tree list. The caller passes a flat list of
 * Organization items to setData, which splits them into favorites, departments and all-users
 * groups. The department group is filled by reading child departments and members from
 * DatabaseManager, and each member becomes a FileContact leaf. Call setData and then refresh:
 * setData only rebuilds treeNodes, and refresh hands them to TreeViewAdapter for display.
 */
package com.ti2.okitoki.ui.contact.organization.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.SortUtil;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.DepartmentObject;
import com.ti2.okitoki.ui.contact.btob.model.OrgDepartment;
import com.ti2.okitoki.ui.contact.btob.model.OrgMember;
import com.ti2.okitoki.ui.contact.btob.model.Organization;
import com.ti2.okitoki.ui.contact.organization.bean.Dir;
import com.ti2.okitoki.ui.contact.organization.bean.FileContact;
import com.ti2.okitoki.ui.contact.organization.bean.Top;
import com.ti2.okitoki.ui.contact.organization.viewbinder.DirectoryNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.FileChannelNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.FileNodeBinder;
import com.ti2.okitoki.ui.contact.organization.viewbinder.TopNodeBinder;
import com.ti2.okitoki.ui.main.MainActivity;
import com.ti2.okitoki.ui.main.bottomsheet.CustomBehavior;
import com.ti2.realtalk.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class OrganizationAdapter extends TreeViewAdapter {

    public static final String TAG = OrganizationAdapter.class.getSimpleName();

    /**
     * Set from the activity's application context in the constructor, and used for string
     * resources, PTTSettings and DatabaseManager lookups.
     */
    public Context context = null;
    /**
     * The raw list from the last makeTreeNodes call, which holds Organization items; it stays null
     * until makeTreeNodes runs, so getDataListCount needs setData called with a non-null list
     * first.
     */
    public List<Object> dataList;
    public CustomBehavior sheetBehavior;
    /**
     * Root nodes from the last setData; refresh() passes this list to the base adapter, and
     * setData(null) clears it in place.
     */
    public List<TreeNode> treeNodes;
    public FileNodeBinder fileNodeBinder;
    public FileChannelNodeBinder fileChannelNodeBinder;
    /**
     * Stays null until setOnAdapterClickListener is called, so itemClickListener must not fire
     * before then.
     */
    public AdapterClickListener adapterClickListener  = null;

    public interface AdapterClickListener {
        void onItemClick(String action, long targetId);
        void onItemClick(View view);
    }

    /**
     * Forwards raw view clicks to whichever AdapterClickListener is currently set.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            adapterClickListener.onItemClick(v);
        }
    };

    public OnTreeNodeListener treeNodeListener = new OnTreeNodeListener() {

        @Override
        public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
            // Only department and header nodes react; leaf contacts get no arrow animation here.
            if (!node.isLeaf()) {
                // The node has not toggled yet, so negating its current state gives the state it
                // is about to enter.
                boolean isExpand = !node.isExpand(); //Before
                onToggle(isExpand, holder);
            }
            return false;
        }

        /**
         * Callback when the treeNode is toggled.
         *
         * @param isExpand true为expand，false为close.
         */
        @Override
        public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
            // Only directory and top-header view holders carry an arrow; their rows are the
            // non-leaf nodes that reach this callback.
            ImageView ivArrow = null;
            if (holder instanceof DirectoryNodeBinder.ViewHolder) {
                ivArrow = ((DirectoryNodeBinder.ViewHolder) holder).getIvArrow();
            } else if (holder instanceof TopNodeBinder.ViewHolder) {
                ivArrow = ((TopNodeBinder.ViewHolder) holder).getIvArrow();
            }

            // Rotation is relative, -180 on expand and +180 on collapse, so an expand followed by
            // a collapse returns the arrow to its start angle.
            ivArrow.animate().rotationBy(isExpand?-180:180).start();
        }
    };

    /**
     * The binders list must hold a FileNodeBinder at index 0 and a FileChannelNodeBinder at index
     * 3, or the casts below throw ClassCastException.
     */
    public OrganizationAdapter(MainActivity activity, CustomBehavior sheetBehavior, List<? extends TreeViewBinder> binders) {
        super(binders);
        context = activity.getApplicationContext();
        fileNodeBinder = (FileNodeBinder) binders.get(0);
        fileChannelNodeBinder = (FileChannelNodeBinder) binders.get(3);
        this.sheetBehavior = sheetBehavior;

        // Converts the default file-item padding dimension to pixels before handing it to the base
        // adapter.
        setPadding(DisplayUtil.convertDimensToPixel(context, R.dimen.treeview_item_file_padding_default));
        setOnTreeNodeListener(treeNodeListener);
    }

    public int getDataListCount() {
        return dataList.size();
    }

    public Iterator<TreeNode> getItems() {
        return getDisplayNodesIterator();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void setData(List<? extends Object> datas) {
        setData(datas, false);
    }

    /**
     * A null list only empties the current tree. A non-null list replaces it with a fresh build,
     * and bGroupChat true drops the favorites and department groups.
     */
    public void setData(List<? extends Object> datas, boolean bGroupChat) {
        if (datas == null) {
            if (treeNodes != null) {
                treeNodes.clear();
            }
            return;
        }

        this.treeNodes = makeTreeNodes(datas, bGroupChat);
    }

    /**
     * Every element must be an Organization; those with type 0 must be OrgDepartment and all
     * others OrgMember, since both are cast without checks.
     */
    public List<TreeNode> makeTreeNodes(List<? extends Object> datas, boolean bGroupChat) {
        dataList = (List<Object>) datas;
        if (datas == null) {
            dataList = new ArrayList<>();
        }

        // Three header nodes whose titles come from string resources; they are added to the result
        // in the order favorites, departments, all users.
        TreeNode top_fav = new TreeNode<>(new Top(context.getResources().getString(R.string.contact_title_favorite)));
        TreeNode top_fdep = new TreeNode<>(new Top(context.getResources().getString(R.string.contact_title_group)));
        TreeNode top_fuser = new TreeNode<>(new Top(context.getResources().getString(R.string.contact_title_all)));

        List<TreeNode> tlist = new ArrayList<>();

        List<Object> userList = new ArrayList<>();
        List<Object> favList = new ArrayList<>();
        List<TreeNode> favChList = new ArrayList<>();
        List<TreeNode> userChList = new ArrayList<>();
        List<TreeNode> top_fuser_ch_list = new ArrayList<>();

        FileContact myFileNode = null;

        for (Object data:dataList) {
            Organization org = (Organization) data;
            // Type 0 marks a department; only those with parent id 0 are expanded into the
            // department group, and deeper departments are reached through the database instead.
            if (org.getType() == 0) {
                if (org.getParentId() ==  0 ) {
                    List<TreeNode> mlist = makeOrgNodes(org);
                    for (TreeNode node:mlist) {
                        top_fdep.addChild(node);
                    }
                }
            } else {
                // A favorite member goes into the favorites group and can also appear again in the
                // all-users group.
                if (((OrgMember) data).getDepartmentMemberObject().getFavorites()==1) {
                    favList.add(data);
                    favChList.add(new TreeNode<>(new FileContact(data, true)));
                }
                // The signed-in user is held apart so it is not added twice, then placed into the
                // all-users list separately.
                if (((OrgMember) data).getDepartmentMemberObject().getIuid() == PTTSettings.getInstance(context).getLocalId()) {
                    myFileNode = new FileContact(data, true);
                } else {
                    userList.add(data);
                    userChList.add(new TreeNode<>(new FileContact(data, true)));
                }
            }
        }

        // Sorting userChList here has no effect on the result, because the same nodes are sorted
        // again below after the local user is prepended.
        sortTreeNodes(userChList);

        if (myFileNode != null) {
            top_fuser_ch_list.add(new TreeNode<>(myFileNode));
        }

        // If only the local user exists and no other members, the all-users header gets no child
        // list set here.
        if (userChList.size() > 0) {
            top_fuser_ch_list.addAll(userChList);
            sortTreeNodes(top_fuser_ch_list);
            top_fuser.setChildList(top_fuser_ch_list);
        }

        // For group chat only the all-users header can be returned, and the favorites nodes are
        // not attached.
        if (bGroupChat == false) {
            sortTreeNodes(favChList);
            for (TreeNode node:favChList) {
                top_fav.addChild(node);
            }
            favChList.clear();

            // The favorites and department headers are left out for the Smcon flavor even when not
            // in group chat.
            if (!PTTConfig.isFlavorSmcon()) {
                tlist.add(top_fav);
            }

            if (!PTTConfig.isFlavorSmcon()) {
                tlist.add(top_fdep);
            }
        }

        if (top_fuser.getChildList() != null) {
            tlist.add(top_fuser);
            // Expands the all-users group so its members show right away.
            top_fuser.toggle();
        }

        return tlist;
    }

    /**
     * The order is: the local user first, then present contacts before absent ones, then name by
     * locale collation, then empMdn. For example, present "Kim" versus absent "Lee" gives
     * Boolean.compare(false, true) = -1, so Kim comes first. Every node's content must be a
     * FileContact.
     */
    public final void sortTreeNodes(List<TreeNode> tlist) {
        if (tlist == null) {
            return;
        }

        final long localId = PTTSettings.getInstance(context).getLocalId();

        try {
            Collections.sort(tlist, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    TreeNode src = (TreeNode) o1;
                    TreeNode targ = (TreeNode) o2;
                    int result = 0;
                    // The local user check runs before any other rule, so that node always sorts
                    // to the front whichever side it is on.
                    if (localId == ((FileContact)src.getContent()).getIuid()) {
                        return -1;
                    }
                    if (localId == ((FileContact)targ.getContent()).getIuid()) {
                        return 1;
                    }

                    // The arguments are swapped (target, source) so that true, meaning present,
                    // sorts before false.
                    result = Boolean.compare(((FileContact)targ.getContent()).isPresnece(),
                            ((FileContact)src.getContent()).isPresnece());
                    if (result == 0) {
                        // PRIMARY strength treats names that differ only in case or accents as
                        // equal, which then falls through to the empMdn tie-break.
                        Collator comparator = Collator.getInstance(java.util.Locale.getDefault());
                        comparator.setStrength(Collator.PRIMARY);
                        result = comparator.compare(((FileContact)src.getContent()).getEmpName(), ((FileContact)targ.getContent()).getEmpName());
                    }
                    // empMdn is never null for a FileContact built by loadMember, because it maps
                    // null to an empty string, so compareTo here cannot fail on null.
                    if (result == 0) {
                        return (((FileContact)src.getContent()).getEmpMdn().compareTo(((FileContact)targ.getContent()).getEmpMdn()));
                    }
                    return result;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The root department itself gets no node. Its database child departments become the top-level
     * folders under the department header.
     */
    public final List<TreeNode> makeOrgNodes(Organization org) {
        ALog.debug(this, "initDataForOrg()");
        DepartmentObject depart = ((OrgDepartment)org).getmDepartment();

        List<TreeNode> nodes = new ArrayList<>();
        List<DepartmentObject> childDeparts = DatabaseManager.getInstance(context).getDepartment().getChildDepartList(depart.getDpCode());
        nodes = addDepartNodes(nodes, null, childDeparts);

        return nodes;
    }

    private List<DepartmentObject> getChildDeparments(int dpCode) {
        return DatabaseManager.getInstance(context).getDepartment().getChildDepartList(dpCode);
    }

    private List<DepartmentMemberObject> getChildUsers(int dpCode) {
        return DatabaseManager.getInstance(context).getDepartMember().getChildDepartMemberList(dpCode);
    }

    //최상위 부서들을 루트로 하고 부서별 사용자들을 자식으로 갖는 TreeNode를 구성한다.
    public final List<TreeNode> addDepartNodes(List<TreeNode> nodes, TreeNode parent, List<DepartmentObject> parentList)
    {
        // Each department becomes a Dir folder. Its sorted members are added as leaves first, then
        // its sub-departments through recursion, so members always list above sub-folders.
        for (DepartmentObject dep: parentList) {
            TreeNode fileNode = new TreeNode<>(new Dir(dep.getDpName()));

            List<DepartmentMemberObject> memberList = getChildUsers(dep.getDpCode());
            sortDepartMembers(memberList);
            if (memberList.size() > 0) {
                for (int i = 0; i < memberList.size(); i++) {
                    addMemberNode(fileNode, memberList.get(i));
                }
            }

            List<DepartmentObject> childDepartList = getChildDeparments(dep.getDpCode());
            if (childDepartList.size() > 0) {
                // The recursion passes fileNode as parent, so sub-departments attach under this
                // folder and never to the flat nodes list.
                addDepartNodes(nodes, fileNode, childDepartList);
            }

            // The folder is attached only after its whole subtree is built. Only the first call,
            // where parent is null, adds to the returned list.
            if (parent != null) {
                parent.addChild(fileNode);
            } else {
                nodes.add(fileNode);
            }
        }

        return nodes;
    }

    /**
     * Also pushes the listener into the file and file-channel binders, so their row clicks reach
     * the same callback.
     */
    public void setOnAdapterClickListener(AdapterClickListener listener) {
        adapterClickListener = listener;
        fileNodeBinder.setAdapterClickListener(this.adapterClickListener);
        fileChannelNodeBinder.setAdapterClickListener(this.adapterClickListener);
    }

    public void refresh() {
        ALog.debug(this, "refresh()");
        this.refresh(treeNodes);
    }

    /**
     * Only the file binder gets the search text; the channel binder does not.
     */
    public void setSearchedText(String text) {
        fileNodeBinder.setSearchedText(text);
    }

    public void setSheetBehavior(CustomBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    public final void addMemberNode(TreeNode pNode, DepartmentMemberObject member) {
        pNode.addChild(new TreeNode<>(new FileContact(member)));
    }

    /**
     * The rules match sortTreeNodes, but names are first compared with SortUtil.compareString, and
     * the collator is used only when that reports a tie. An exception is logged, and the list is
     * left in whatever order the sort reached.
     */
    public final void sortDepartMembers(List<DepartmentMemberObject> m_members) {
        if (m_members == null) {
            return;
        }
        final long localId = PTTSettings.getInstance(context).getLocalId();

        try {
            Collections.sort(m_members, new Comparator<DepartmentMemberObject>() {
                @Override
                public int compare(DepartmentMemberObject r1, DepartmentMemberObject r2) {
                    int result = 0;
                    if (localId == r1.getIuid()) return -1;
                    if (localId == r2.getIuid()) return 1;

                    result = Boolean.compare(r2.isPresence(),r1.isPresence());
                    if (result == 0) {
                        result = SortUtil.compareString(r1.getEmpName(), r2.getEmpName());
                    }

                    if (result == 0) {
                        Collator comparator = Collator.getInstance(java.util.Locale.getDefault());
                        comparator.setStrength(Collator.PRIMARY);

                        result = comparator.compare(r1.getEmpName(), r2.getEmpName());
                    }
                    return result;
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "sortDepartMembers Excpetion :" + e.toString());
            e.printStackTrace();
        }
    }
}
