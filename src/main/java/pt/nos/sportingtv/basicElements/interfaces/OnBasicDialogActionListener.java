/*
 * The callback for a dialog's single button.
 */
package pt.nos.sportingtv.basicElements.interfaces;

public interface OnBasicDialogActionListener {

	void onButtonClick();

}
