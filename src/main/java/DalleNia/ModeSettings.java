/*
 * Holds a mode and a counter; mode 1 raises the limit from 1 to 3.
 */
package DalleNia;

class ModeSettings {
  public int mode = 0;
  public int count = 0;
  public int limit = 1;
  public ModeSettings(int m) {
   mode = m;
   if (m == 1)
     limit = 3;
  }
 }
