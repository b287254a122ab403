package com.selverix.d2e.api.xif;

/**
 *
 * <p>Description: This class is used to identify images which are supported by Selverix.
 * The public constants can be used for comparison purpose. Some of these constants are </p>
 * <li>TIF</li>
 */
public class ImageType {
    
    /**
     * Represents a Tag Image File Format image
     */
    public static final ImageType TIF = new ImageType(1, "TIF");
    
    /**
     * ImageType constructor.
     * @param pCode The value to be used to uniquely identify the type
     * @param pLabel The long description of the image type.
     */
    private ImageType(int pCode, String pLabel) {
        // The constructor is private, so TIF is the only instance.
        this.code = pCode;
        this.label = pLabel;
    }
    
    /**
     * Returns the code that is used to uniquely identify the type. 
     * @return pCode The value to be used to uniquely identify the type
     */
    public int getCode() {
        return code;       
    }
    
    /**
     * Returns the label that can be used to give a long description of ImageType.
     * @return label The long description of the image type.
     */
    public String getLabel() {
        return label;
        
    }
    
    /**
     * @return String The String representation of this instance.
     */
    public String describe() {
        // For TIF this returns "ImageType: 1<TIF>".
        StringBuffer retval = new StringBuffer("ImageType: ");
        retval.append(this.code);
        retval.append("<");
        retval.append(this.label);
        retval.append(">");
        return retval.toString();
    }
    
    /**
     * Override the original equals method to include comparison abilities for this class.
     * ImageType Instances are equal if both objects are of same type i.e ImageType and both are generated from same code property.
     * All Programmers are encouraged to make use of this method when comparing two Instances of ImageType.
     * @param object The unknown type object to be compared.
     * @return boolean The result of the comparison 
     */
    public boolean equals(Object object) {
        boolean retval = false;
        // Equality compares the code only and ignores the label, and any non-ImageType object,
        // including null, is unequal.
        if( object instanceof ImageType && ((ImageType) object).getCode() == this.getCode() ) {
            retval = true;
        }
        return retval;       
    }
    
    /**
     * The local integer that is used to uniquely identify the ImageType
     */
    private int code;
    
    /**
     * The local String property that describes the ImageType
     */
    private String label;
    
}
