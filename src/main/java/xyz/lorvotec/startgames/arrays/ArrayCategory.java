/*
 * Holds one category's ten string fields, set once in the constructor and read only through
 * getters, so an instance does not change after it is built. CategoryAdapter reads the name and
 * image URL to draw a row. Every field is stored exactly as passed, null included, with no checks.
 */
package xyz.lorvotec.startgames.arrays;

public class ArrayCategory {

    private String mCategoryImageUrl, mCategoryName, mCategoryDescription, mCategoryUrl,
            mCategoryType, mCategoryUserAgent, mCategoryPassword, mCategoryStyle,
    mCategoryDialogStatus, mCategoryDialogMessage;


    /**
     * All ten parameters are Strings assigned by position. Swapping two arguments at a call site
     * still compiles, but stores the values under the wrong getters.
     */
    public ArrayCategory (String categoryImageUrl, String categoryName, String categoryDescription,
                          String categoryUrl, String categoryType, String categoryUserAgent,
                          String categoryPassword, String categoryStyle, String categoryDialogStatus,
                          String categoryDialogMessage) {

        this.mCategoryImageUrl = categoryImageUrl;
        this.mCategoryName = categoryName;
        this.mCategoryDescription = categoryDescription;
        this.mCategoryUrl = categoryUrl;
        this.mCategoryType = categoryType;
        this.mCategoryUserAgent = categoryUserAgent;
        this.mCategoryPassword = categoryPassword;
        this.mCategoryStyle = categoryStyle;
        this.mCategoryDialogStatus = categoryDialogStatus;
        this.mCategoryDialogMessage = categoryDialogMessage;


    }

    public String getCategoryImageUrl() {return mCategoryImageUrl;}

    public String getCategoryName() {return mCategoryName;}

    public String getCategoryDescription() {return mCategoryDescription;}

    public String getCategoryUrl() {return mCategoryUrl;}

    public String getCategoryType() {return mCategoryType;}

    public String getCategoryUserAgent () {return mCategoryUserAgent;}

    public String getCategoryStyle () {return mCategoryStyle;}

    public String getCategoryPassword (){return mCategoryPassword;}

    public String getCategoryDialogStatus() {return mCategoryDialogStatus;}

    public String getCategoryDialogMessage() {return mCategoryDialogMessage;}


}
