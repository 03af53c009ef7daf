/*
 * Keeps a most-recent-first list of search words in the activity's private preferences, one string
 * per indexed key. addToLastSearch loads the saved words, puts the new word at the front and
 * writes the whole list back. loadSearchWordList reads only the first five keys, so older words
 * drop out the next time the list is read.
 */
package pt.nos.sportingtv.topbar.search.elements;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchWordsContainer{

    /**
     * Key prefix, so the keys read SearchWordsContainer_query_0, _1 and so on.
     */
    private String TAG = SearchWordsContainer.class.getSimpleName();

    private SharedPreferences sPref;
    private SharedPreferences.Editor sPrefEdit;

    /**
     * Bounds reading only; storing writes as many keys as the list has.
     */
    private final int maxElements = 5;

    public SearchWordsContainer(FragmentActivity activity){
        // sPref is null in every new instance, so this branch always runs.
        if(sPref == null) {
            sPref = activity.getPreferences( Context.MODE_PRIVATE);
            sPrefEdit = sPref.edit();
        }
    }

    /**
     * Writes the non-null words to consecutive keys from 0 with no gaps for nulls, committing
     * after each word; keys past the list's end keep their old values.
     */
    private void storeSearchWordList(List<String> words){
        int i = 0;
        for(String s : words){
            if(s!=null) {
                sPrefEdit.putString(TAG + "_query_" + i, s);
                i++;
            }
            sPrefEdit.commit();
        }
    }

    /**
     * Example: saved [a, b, c], adding b gives [b, a, c]. With five words saved, a new word gives
     * six keys, and the sixth is never read back.
     */
    public void addToLastSearch(String word){
        List<String> wrappedElement = loadSearchWordList();
        wrappedElement.remove(word);
        wrappedElement.add(0, word);
        storeSearchWordList(wrappedElement);
    }

    /**
     * Missing keys are skipped, so an empty store gives an empty list.
     */
    public List<String> loadSearchWordList(){
        List<String> wrappedElement = new ArrayList<>(maxElements);
        for(int i = 0; i < maxElements; i++){
            String s = TAG + "_query_" + i;
            String result = sPref.getString(s, null);
            if(result != null)
                wrappedElement.add(result);
        }
        return wrappedElement;
    }
}
