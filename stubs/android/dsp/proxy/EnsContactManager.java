// Stand-in for the radio device framework's EnsContactManager: keeps the ENS trunked subgroups, their contacts and the current contact.
package android.dsp.proxy;

import android.dsp.ensT.bean.EnsTSubGroupContactInfo;

import java.util.ArrayList;
import java.util.List;

public class EnsContactManager {
    /** Set by the host: subgroup aliases, per subgroup its contacts (zero-based), the current contact. */
    public final List<String> subGroups = new ArrayList<>();
    public final List<List<EnsTSubGroupContactInfo>> contacts = new ArrayList<>();
    public EnsTSubGroupContactInfo currentContact;

    EnsContactManager() {
    }

    public List<String> getEnsTSubGroupList() {
        return subGroups;
    }

    public List<EnsTSubGroupContactInfo> getEnsTSubGroupContactList(int subGroupIndex) {
        return contacts.get(subGroupIndex);
    }

    public EnsTSubGroupContactInfo getEnsTContactInfoOfSubgroup(int subGroupIndex, int contactIndex) {
        return contacts.get(subGroupIndex).get(contactIndex);
    }

    public EnsTSubGroupContactInfo getEnsTCurrentContact() {
        return currentContact;
    }
}
