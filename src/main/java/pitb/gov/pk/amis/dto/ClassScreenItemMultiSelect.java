package pitb.gov.pk.amis.dto;

/**
 * An item of the multi-select list and whether it is selected.
 */
public class ClassScreenItemMultiSelect {

	public ClassScreenItem item;
	public boolean bIsSelected;

	public ClassScreenItemMultiSelect(ClassScreenItem item, boolean bIsSelected) {
		this.item = item;
		this.bIsSelected = bIsSelected;
	}
}
