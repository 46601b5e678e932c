// Stand-in for the MyChart SDK core (not served): what a page's file upload takes: a photo from the camera, an image, or any document.
package com.brivitra.patientengagement.core.utilities.file;

public enum FileChooserType {
    CAMERA(7101), IMAGE(7102), DOCUMENT(7103);

    private final int _value;

    FileChooserType(int value) {
        _value = value;
    }

    /** Also the request code of the chooser activity. */
    public int getValue() {
        return _value;
    }

    public static FileChooserType fromValue(int value) {
        for (FileChooserType type : values()) {
            if (type._value == value) return type;
        }
        return null;
    }
}
