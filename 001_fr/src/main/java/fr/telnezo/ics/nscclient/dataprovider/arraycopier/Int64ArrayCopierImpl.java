/*
 * Sends a long array to an Int64 transfer service in chunks. fillArray first announces the total
 * length, then appends consecutive slices in order through one reused buffer sized to the byte
 * limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServiceHelper;

public class Int64ArrayCopierImpl extends ArrayCopierImpl {

    private long[] data;
    private final static int TYPE_SIZE = 8;

    public Int64ArrayCopierImpl(long[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Int64ArrayTransferService int64ArrayTransferService = Int64ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // 1024 / 8 gives at most 128 longs per chunk.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        long[] buffer = new long[maxNumberOfElements];
        int64ArrayTransferService.setNumberOfElements(arraySize);
        // With 129 longs the chunks are 128 and then 1. An empty array sends only the length and
        // no chunk.
        for (int index = 0; index < arraySize; index += bufferSize) {
            if (index + maxNumberOfElements < arraySize) {
                bufferSize = maxNumberOfElements;
            } else {
                bufferSize = arraySize - index;
            }
            // Only the first bufferSize entries are overwritten, so a short last chunk leaves
            // stale values after them.
            for (int i = 0; i < bufferSize; i++) {
                buffer[i] = data[index + i];
            }
            int64ArrayTransferService.appendBuffer(bufferSize, buffer);
        }
    }
}
