/*
 * Pairs a tag's code with its display text as two strings with plain accessors; nothing ties the
 * two together or requires either to be set, so both start as null.
 */
package com.dallerio.woyaoyundong.model.entity;

public class TagLabel extends AbstractEntity {
    
    private static final long serialVersionUID = -3803719401612496986L;
    
    private String tagLabelCode;
    
    private String tagLabel;
    
    public String getTagLabel() {
        return this.tagLabel;
    }
    
    public String getTagLabelCode() {
        return this.tagLabelCode;
    }
    
    public void setTagLabel(final String tagLabel) {
        this.tagLabel = tagLabel;
    }
    
    public void setTagLabelCode(final String tagLabelCode) {
        this.tagLabelCode = tagLabelCode;
    }
}
