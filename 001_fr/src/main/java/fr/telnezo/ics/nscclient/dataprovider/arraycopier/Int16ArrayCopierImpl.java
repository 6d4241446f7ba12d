/*
 * Sends a short array to an Int16 transfer service in chunks. fillArray first announces the total
 * length, then appends consecutive slices in order through one reused buffer sized to the byte
 * limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int16ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int16ArrayTransferServiceHelper;

public class Int16ArrayCopierImpl extends ArrayCopierImpl {

    private short[] data;
    private final static int TYPE_SIZE = 2;

    public Int16ArrayCopierImpl(short[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Int16ArrayTransferService int16ArrayTransferService = Int16ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // 1024 / 2 gives at most 512 shorts per chunk.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        short[] buffer = new short[maxNumberOfElements];
        int16ArrayTransferService.setNumberOfElements(arraySize);
        // With 1200 shorts the chunks are 512, 512 and 176. An empty array sends only the length
        // and no chunk.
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
            int16ArrayTransferService.appendBuffer(bufferSize, buffer);
        }
    }
}
