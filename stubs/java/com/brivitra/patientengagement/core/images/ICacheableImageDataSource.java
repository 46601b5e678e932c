// Stand-in for the MyChart SDK core (not served): an image from a url that may be cached.
package com.brivitra.patientengagement.core.images;

public interface ICacheableImageDataSource extends IImageDataSource {
}
