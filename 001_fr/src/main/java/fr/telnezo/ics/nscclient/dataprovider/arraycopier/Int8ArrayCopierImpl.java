/*
 * Sends a char array to an Int8 transfer service in chunks. fillArray first announces the total
 * length, then appends consecutive slices in order through one reused buffer sized to the byte
 * limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.BaseArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper;

public class Int8ArrayCopierImpl extends ArrayCopierImpl {

    private char[] data;
    private final static int TYPE_SIZE = 1;

    public Int8ArrayCopierImpl(char[] data) {
        this.data = data;
    }

    @Override
    public void fillArray(BaseArrayTransferService arrayTransferService) {
        Int8ArrayTransferService int8ArrayTransferService = Int8ArrayTransferServiceHelper.narrow(arrayTransferService);
        int arraySize = data.length;
        int maxBufferSizeBytes = ArrayCopierImpl.MAX_TRANSFER_SIZE_BYTES;
        // With an element size of 1, each chunk carries up to 1024 chars.
        int maxNumberOfElements = maxBufferSizeBytes / TYPE_SIZE;
        int bufferSize;
        char[] buffer = new char[maxNumberOfElements];
        int8ArrayTransferService.setNumberOfElements(arraySize);
        // With 2500 chars the chunks are 1024, 1024 and 452. An empty array sends only the length
        // and no chunk.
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
            int8ArrayTransferService.appendBuffer(bufferSize, buffer);
        }
    }
}
