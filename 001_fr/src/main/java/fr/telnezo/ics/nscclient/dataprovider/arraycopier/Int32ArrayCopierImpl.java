/*
 * Sends an int array to an Int32 transfer service in chunks. fillArray first announces the total
 * length, then appends consecutive slices in order through one reused buffer sized to the byte
 * limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int32ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int32ArrayTransferServiceHelper;

public class Int32ArrayCopierImpl extends ArrayCopierImpl {

    private int[] data;
    private final static int TYPE_SIZE = 4;

    public Int32ArrayCopierImpl(int[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Int32ArrayTransferService int32ArrayTransferService = Int32ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // 1024 / 4 gives at most 256 ints per chunk.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        int[] buffer = new int[maxNumberOfElements];
        int32ArrayTransferService.setNumberOfElements(arraySize);
        // With exactly 256 ints, 0 + 256 < 256 is false, so the else branch sends one chunk of 256
        // - 0 = 256.
        for (int index = 0; index < arraySize; index += bufferSize) {
            if (index + maxNumberOfElements < arraySize) {
                bufferSize = maxNumberOfElements;
            } else {
                bufferSize = arraySize - index;
            }
            // Only the first bufferSize entries are overwritten, so a short last chunk leaves
            // earlier values after them.
            for (int i = 0; i < bufferSize; i++) {
                buffer[i] = data[index + i];
            }
            int32ArrayTransferService.appendBuffer(bufferSize, buffer);
        }
    }
}
