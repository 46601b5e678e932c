// Stand-in for the MyChart SDK core (not served): where an image comes from.
package com.brivitra.patientengagement.core.images;

public interface IImageDataSource {
    /** The image's url, or null for a local image. */
    String getImageURL();
}
