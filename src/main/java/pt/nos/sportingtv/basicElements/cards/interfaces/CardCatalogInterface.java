/*
 * Two NodeItem callbacks: one adds a subcategory, the other shows program info.
 */
package pt.nos.sportingtv.basicElements.cards.interfaces;

import pt.nos.sportingtv.services.entities.NodeItem;

public interface CardCatalogInterface {
	
	void addSubcategory(NodeItem nodeItem);
	void showProgramInfo(NodeItem nodeItem);
	
}
