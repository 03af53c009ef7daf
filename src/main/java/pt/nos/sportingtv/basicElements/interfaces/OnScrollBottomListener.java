/*
 * A callback that receives a position when scrolling reaches the bottom.
 */
package pt.nos.sportingtv.basicElements.interfaces;

public interface OnScrollBottomListener {
	
	void onScrollBottom(int position);

}
