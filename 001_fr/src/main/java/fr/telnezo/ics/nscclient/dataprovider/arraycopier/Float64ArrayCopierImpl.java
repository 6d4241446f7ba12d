/*
 * Sends a double array to a Float64 transfer service in chunks. fillArray first announces the
 * total length, then appends consecutive slices in order through one reused buffer sized to the
 * byte limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferServiceHelper;

public class Float64ArrayCopierImpl extends ArrayCopierImpl {

    private double[] data;
    private final static int TYPE_SIZE = 8;

    public Float64ArrayCopierImpl(double[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Float64ArrayTransferService float64ArrayTransferService = Float64ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // 1024 / 8 gives at most 128 doubles per chunk.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        double[] buffer = new double[maxNumberOfElements];
        float64ArrayTransferService.setNumberOfElements(arraySize);
        // With 300 doubles the chunks are 128, 128 and 44. When index + 128 equals the length, the
        // else branch still yields a full 128.
        for (int index = 0; index < arraySize; index += bufferSize) {
            if (index + maxNumberOfElements < arraySize) {
                bufferSize = maxNumberOfElements;
            } else {
                bufferSize = arraySize - index;
            }
            // Only the first bufferSize entries are overwritten, so a short last chunk leaves
            // stale values behind them.
            for (int i = 0; i < bufferSize; i++) {
                buffer[i] = data[index + i];
            }
            float64ArrayTransferService.appendBuffer(bufferSize, buffer);
        }
    }
}
