/*
 * Mutable record of one priced item. A new instance starts with pk_id set to -1 and empty strings,
 * while the copy constructor and copyValues take every field from another instance.
 */
package pitb.gov.pk.amis.dto;

public class ClassItemDetails {

	public int pk_id;
	public String item_name;
	public String item_price;
	public String item_date;

	public ClassItemDetails() {
		setEmptyValues();
	}

	public ClassItemDetails(ClassItemDetails classItemDetails) {

		copyValues(classItemDetails);
	}

	/**
	 * Copies field references, so the String values are shared. A null argument throws
	 * NullPointerException.
	 */
	public void copyValues(ClassItemDetails classItemDetails) {
		this.pk_id = classItemDetails.pk_id;
		this.item_name = classItemDetails.item_name;
		this.item_price = classItemDetails.item_price;
		this.item_date = classItemDetails.item_date;

	}

	public void setEmptyValues() {
		this.pk_id = -1;
		this.item_name = "";
		this.item_price = "";
		this.item_date = "";
	}

}
