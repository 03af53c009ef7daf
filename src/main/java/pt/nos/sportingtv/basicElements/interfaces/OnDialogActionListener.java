/*
 * Two callbacks, one for each answer of a yes/no dialog.
 */
package pt.nos.sportingtv.basicElements.interfaces;

public interface OnDialogActionListener {
	
	void onYesClick();

	void onNoClick();

}
