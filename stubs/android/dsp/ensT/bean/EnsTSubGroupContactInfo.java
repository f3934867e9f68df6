// Stand-in for the radio device framework's EnsTSubGroupContactInfo: one contact of an ENS trunked subgroup.
package android.dsp.ensT.bean;

public class EnsTSubGroupContactInfo {
    public int subGroupIndex;
    public int contactIndex;
    public int contactId;
    public int contacttype;
    public String subGroupAlias;
    public String contactAlias;

    public EnsTSubGroupContactInfo(int subGroupIndex, int contactIndex, int contactId, int contacttype,
                                   String subGroupAlias, String contactAlias) {
        this.subGroupIndex = subGroupIndex;
        this.contactIndex = contactIndex;
        this.contactId = contactId;
        this.contacttype = contacttype;
        this.subGroupAlias = subGroupAlias;
        this.contactAlias = contactAlias;
    }
}
