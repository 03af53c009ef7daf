/*
 * Lets a view return the NodeItem it was built from.
 */
package pt.nos.sportingtv.basicElements.interfaces;

import pt.nos.sportingtv.services.entities.NodeItem;

public interface NodeItemTransformable {
	
	NodeItem getNodeItem();
	
}
