/*
 * Prints bitwise OR results to the console to check how single bit flags combine into masks.
 */
package fr.telnezo.ics.client.view.test;

public class BitMask
{
    // tests pour les masques de bits
    public static void main(String[] args)
    {
        BitMask me = new BitMask();
        me.run();
    }

    private void run()
    {
        // 1<<9 equals 0x200 (512) and 1<<10 equals 0x400 (1024), so ORed together they print 1536.
        int value200 = 1<<9; 
        int value400 = 1<<10;
        int value800 = 1<<11;
        int value1000 = 1<<12;

        // 200 et 400 réunis
        System.out.println("200 ou 400 " + (value200 | value400));

        int bitmask2 = 0x0f;
        int val = 0x2222;
        System.out.println(val | bitmask2);
        
        
        int value = 0;
        
        // Bits 9 to 15 give 0xFE00 and bits 0 to 5 give 0x3F, so this prints 65087 (0xFE3F).
        int bitmask = value
        | 0x200
        | 0x400
        | 0x800
        | 0x1000
        | 0x2000
        | 0x4000
        | 0x8000

        | 0x1
        | 0x2
        | 0x4
        | 0x8
        | 0x10
        | 0x20
        ;

                
        System.out.println(bitmask);
        
    }

}
