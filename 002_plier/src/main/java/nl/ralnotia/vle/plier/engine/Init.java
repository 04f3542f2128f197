/*
 * Declares a class with an empty constructor and an empty main method.
 */
package nl.ralnotia.vle.plier.engine;

public class Init {
    public Init() {
        
    }
    public static void main(String args[]) {
    }

}
