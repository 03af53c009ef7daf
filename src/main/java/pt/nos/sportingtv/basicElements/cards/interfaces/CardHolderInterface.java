/*
 * The callback every card holder here uses to report a tapped row's adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.interfaces;

public interface CardHolderInterface {
	
	void cardPressed(int position);
	
}
