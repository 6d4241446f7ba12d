/*
 * Sends a float array to a Float32 transfer service in chunks. fillArray first announces the total
 * length, then appends consecutive slices in order through one reused buffer, never more than the
 * byte limit allows per call.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferServiceHelper;

public class Float32ArrayCopierImpl extends ArrayCopierImpl {

    private float[] data;
    private final static int TYPE_SIZE = 4;

    public Float32ArrayCopierImpl(float[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Float32ArrayTransferService float32ArrayTransferService = Float32ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // 1024 / 4 gives at most 256 floats per chunk.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        float[] buffer = new float[maxNumberOfElements];
        float32ArrayTransferService.setNumberOfElements(arraySize);
        // With 600 floats the chunks are 256, 256 and 88. An empty array sends only the length and
        // no chunk.
        for (int index = 0; index < arraySize; index += bufferSize) {
            if (index + maxNumberOfElements < arraySize) {
                bufferSize = maxNumberOfElements;
            } else {
                bufferSize = arraySize - index;
            }
            // Only the first bufferSize entries are refreshed, so in a short last chunk the rest
            // still hold earlier values.
            for (int i = 0; i < bufferSize; i++) {
                buffer[i] = data[index + i];
            }
            float32ArrayTransferService.appendBuffer(bufferSize, buffer);
        }

    }
}
