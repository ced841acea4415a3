/*
 * Runs the game's modal screens as one state machine selected by an integer type: mineral sale,
 * upgrade shop, fuel and repair station, inventory, main menu, settings and a six-line message
 * box. A caller opens a screen with startDialog, then calls run once per frame with the elapsed
 * milliseconds. run reads the keys, moves the highlighted row and tab, draws the screen, and on
 * Fire hands the selection to doAction, which changes the Player's money, equipment and cargo. The
 * fields started, type, tab and chosen carry state between frames, and run returns -1 once the
 * screen closes so startDialog can open another. showMessage fills a static line buffer shared by
 * all instances before asking Game to show type 6.
 */
package main;

import java.io.IOException;

import platform.Graphics;
import platform.Image;
import platform.KeyState;
import platform.Settings;

/**
 * Return codes are shared by startDialog and run: 0 means the dialog is open or was just opened,
 * -1 means it is closed or was refused, and run returns 1 only when Tutorial is picked on the main
 * menu. Row 0 of every screen is its Exit or Back entry, so a chosen of 0 never triggers a
 * purchase or use in doAction.
 */
public class Dialog {
        
    /**
     * Four 12-by-12 corner sprites are cut from the four quarters of dialog.png. They are drawn
     * over the notched corners of the panel that run builds from rectangles.
     */
    private Image topLeft;
    private Image topRight;
    private Image bottomLeft;
    private Image bottomRight;
    /**
     * The 150-by-67 banner from mainmenu.png is loaded only when type 5 opens, and run draws it
     * centred at the top of both the main menu and the type 7 settings screen.
     */
    private Image mainImage;
    
    
    /**
     * Copied from Settings.getCheat at the start of every run call, so toggling cheats on a
     * settings screen shows or hides the inventory's extra rows the next time it is drawn.
     */
    boolean cheating;
    
    boolean exit;
    /**
     * Set by startDialog and cleared whenever run returns -1 after Fire. While it is true
     * startDialog refuses to reopen, and while it is false run draws nothing.
     */
    private boolean started;
    
    /**
     * Selects the screen: 1 mineral sale, 2 shop, 3 fuel and repair, 4 inventory, 5 main menu, 6
     * message box, 7 settings. run indexes menuOptions and tabOptions with it, so it must lie in 0
     * to 7.
     */
    private int type;
    /**
     * Milliseconds since the last accepted key press. Each navigation and Fire branch requires a
     * minimum (150 for Up and Down, 250 for Left and Right, 300 for Fire) and then resets it to 0,
     * so a held key repeats at that rate instead of every frame.
     */
    private int millisec;
    /**
     * Index of the highlighted row: 0 is Exit or Back, and rows 1 upward are the entries of the
     * current tab. run wraps it against menuOptions, and while drawing some tabs it also folds it
     * with a modulus.
     */
    private int chosen;
    /**
     * Page within the screen. Left and Right change it for every type except 5 and clamp it to
     * 0..tabOptions[type]; the main menu sets it through Fire instead.
     */
    private int tab;
    /**
     * Indexed by type, this holds the highest row Down may reach before wrapping to 0. It is also
     * the row Up wraps to below 0 unless a type-specific rule applies first.
     */
    private int[] menuOptions; //types 0-7
    /**
     * Indexed by type, this holds the highest tab Right may reach. The shop has six pages (0 to
     * 5), fuel and inventory have two, and the others have one. The main menu's three pages are
     * reached through Fire, not through this limit.
     */
    private int[] tabOptions; //types 0-7
    /**
     * Static so showMessage can fill it without an instance; every Dialog whose type is 6 draws
     * these same six strings.
     */
    private static String[] msgLine = new String[6];

    /**
     * Starts closed, on the first tab, with row 0 highlighted. startDialog must be called before
     * run draws anything.
     */
    public Dialog()
    {
        exit = false;
        started = false;
        type = 0;
        millisec = 0;
        chosen = 0;
        tab = 0;
        menuOptions = new int[8];
        tabOptions = new int[8];
        // Wrap limits per type. Some exceed the rows visible on a given tab; the modulus applied
        // while drawing those tabs folds the extra index back to 0, the Exit or Back row.
        menuOptions[0] = 0;
        menuOptions[1] = 1;   //MineralMenu
        menuOptions[2] = 5;   //Shop
        menuOptions[3] = 4;   //FuelDialog
        menuOptions[4] = 7;   //Self
        menuOptions[5] = 4;   //mainmenu
        menuOptions[6] = 1;   //messagebox
        menuOptions[7] = 4;
        
        // Tab limits per type. The shop allows tab 0 for extras plus five upgrade categories on
        // tabs 1 to 5.
        tabOptions[0] = 0;
        tabOptions[1] = 0;    //MineralMenu
        tabOptions[2] = 5;    //Shop
        tabOptions[3] = 1;    //FuelDialog
        tabOptions[4] = 1;	  //Self
        tabOptions[5] = 2;	  //mainmenu
        tabOptions[6] = 0;	  //messagebox
        tabOptions[7] = 0;	  
    }
    
    /**
     * Opens the screen of type t and resets the timer, row and tab. Returns -1 without changing
     * anything if a dialog is still open, 0 otherwise. The main menu loads only the banner and
     * starts with New Game highlighted, because its first tab has no Back row; every other type
     * loads only the corner sprites.
     */
    public int startDialog(int t)
    {
        if(started ){
            return -1;
        }
        
        
        // These resets run on every opening, so a row or tab left over from the previous dialog
        // never carries into the new one.
        started = true;
        millisec = 0;
        type = t;
        chosen = 0;
        tab = 0;
        // Type 5 returns early, so no corner sprites are loaded for it; its screen is drawn on a
        // full background without a framed panel.
        if(type == 5){
            Image source = null;
			try {
				source = Image.createImage("/res/mainmenu.png");
			} catch (IOException e) {
			
				e.printStackTrace();
			}
            
            // Cuts the banner from the top-left of the sheet. If loading throws, source stays null
            // and only the stack trace is printed.
            mainImage = Image.createImage(source, 0, 0, 150, 67, 0);
            chosen = 1;
            return 0;
        }
        
        // Every non-menu type takes this path. mainImage is left as it was, so the type 7 screen
        // draws whatever banner a main-menu opening last loaded.
        Image source = null;
		try {
			source = Image.createImage("/res/dialog.png");
		} catch (IOException e) {
			
			e.printStackTrace();
		}

        
        // The sheet holds the four corners in a 2-by-2 grid of 12-pixel cells: top-left and
        // top-right in the upper row, bottom-left and bottom-right in the lower row.
        topLeft = Image.createImage(source, 0, 0, 12, 12, 0);
        topRight = Image.createImage(source, 12, 0, 12, 12, 0);
        bottomLeft = Image.createImage(source, 0, 12, 12, 12, 0);
        bottomRight = Image.createImage(source, 12, 12, 12, 12, 0);
        return 0;
    }
    
    /**
     * Stores six lines of text in the shared buffer and passes 6, the message-box type, to
     * Game.showDialog. run reads the buffer on every frame, so the lines must be set before that
     * dialog draws.
     */
    public static void showMessage( String line1, String line2, 
    							 String line3, String line4, 
    							 String line5, String line6)
    {
    	msgLine[0] = line1;
    	msgLine[1] = line2;
    	msgLine[2] = line3;
    	msgLine[3] = line4;
    	msgLine[4] = line5;
    	msgLine[5] = line6;
    	Game.showDialog(6);
    }

    /**
     * Handles one frame of the open dialog: it reads keys, updates chosen and tab, runs doAction
     * on Fire, then draws the frame and the current tab. w and h are the screen size and ms is the
     * time since the previous call. Returns -1 when the dialog is not open or Fire closes it, 1
     * when Tutorial is picked, and 0 otherwise. Input is handled before drawing, so the modulus
     * folds inside the drawing branches apply to the value a key just changed.
     */
    public int run(Graphics g, int w, int h, int ms, Player player, KeyState keyState)
    {
    	// Vertical offset added to the panel and the Exit button; only the message box moves them,
    	// down by 25 pixels.
    	int hf = 0;
        if(started == false){
            return -1;
        }
        
        cheating = Settings.getCheat();
        millisec += ms;
        // Down moves one row. The type-specific checks run before the generic wrap at
        // menuOptions[type], so they decide first.
        if(keyState.getDown() && millisec >= 150){
            chosen++;
            
            // The main menu's first tab has no Back row, so stepping past Credits to 5 wraps to
            // New Game (1) instead of 0.
            if(type == 5 && tab == 0 && (chosen == -1 || chosen == 0 || chosen == 5 ))
                chosen = 1;
            // The inventory's row limit depends on cheats: rows 1 to 4 normally, 1 to 6 when the
            // money and god-mode rows are shown. For example, from row 4 without cheats Down gives
            // 5, which wraps to 0 (Exit).
            if(type == 4 && tab == 0)
            	if(!cheating)
            	{
            		if(chosen > 4) chosen = 0; 
            	}
            	else
            		if(chosen > 6) chosen = 0;
            
            // Generic wrap. On the shop menuOptions[2] is 5, so Down from row 5 of an upgrade tab
            // returns to row 0.
            if(chosen > menuOptions[type])
                chosen = 0;
            millisec = 0;
        }
        
        // Up mirrors Down. On the main menu's first tab, moving from New Game (1) to 0 jumps to
        // Credits (4), again skipping the missing Back row.
        if(keyState.getUp() && millisec >= 150){
            chosen--;
            
            
            if(type == 5 && tab == 0 && (chosen == 0))
                chosen = 4;
            // On the inventory's first tab, Up from Exit wraps to the last visible row: 6 with
            // cheats, 4 without.
            if (type == 4 && tab == 0 && chosen < 0)
            {
            	if (cheating) chosen = 6;
            	else chosen = 4;
        	}
            
            // These tabs show four entries, so wrapping below 0 lands on row 4 rather than on
            // menuOptions[type]. Every other case wraps to the type's limit, for example 7 on the
            // inventory's cargo tab.
            if(type == 5 && tab == 2 && chosen < 0)
                chosen = 4;
            else if(type == 2 && tab == 0 && chosen < 0)
                chosen = 4;
            else if(chosen < 0)
                chosen = menuOptions[type];
            
            millisec = 0;
        }
        
        // Left and Right switch tabs behind a longer 250 ms gate. The main menu is excluded
        // because its tabs are reached by Fire. The row is kept, so the same chosen index applies
        // on the new tab.
        if(keyState.getLeft() && millisec >= 250 && type != 5){
            tab--;
            if(tab < 0)
                tab = 0;
            millisec = 0;
        }
        
        if(keyState.getRight() && millisec >= 250 && type != 5){
            tab++;
            // Clamped rather than wrapped: Right on the last tab leaves tab unchanged but still
            // resets the timer.
            if(tab > tabOptions[type])
                tab = tabOptions[type];
            millisec = 0;
        }
        
        // On the Speed row of either settings screen, Left and Right also change the speed by one.
        // There is no time gate, so holding the key changes it on every call. On type 7 the tab
        // change above also runs, but tabOptions[7] is 0, so the tab stays at 0.
        if(keyState.getLeft() && ( type == 7 || (type == 5 && tab == 2))
            	&&
            	chosen == 4)
        {
        	Settings.setSpeed(Settings.getSpeed()-1);
        }
        
        if(keyState.getRight() && ( type == 7 || (type == 5 && tab == 2))
            	&&
            	chosen == 4)
        {
        	Settings.setSpeed(Settings.getSpeed()+1);
        }
        
        // Fire first performs the action through doAction and then decides whether the screen
        // closes. Any close test that reads player state therefore sees the values after the
        // purchase.
        if(keyState.getFire() && millisec >= 300){
            doAction(player);
            millisec = 0;
            // The shop stays open after purchases and closes only from its Exit row.
            if (type == 2){
                if(chosen == 0){
                    started = false;
                    return -1;
                }
            } else if(type == 3){
                // && binds before ||, so the fuel station closes on Exit, or as soon as armor
                // damage and missing fuel are both 0. That includes right after a purchase that
                // repaired or filled the last of it.
                if(player.getArmorObj().getDamage() == 0 && player.getGasObj().getAmountMissing() == 0 || chosen == 0){
                    started = false;
                    return -1;
                }
            } else if (type == 4 && tab == 1){
                if(chosen == 0){
                    started = false;
                    return -1;
                }
            } else if (type == 5){
                // Back from the settings tab saves the settings before the shared Back handling
                // below returns to the first tab.
                if (chosen == 0 && tab == 2){
                    Settings.save();
                }
                
                // Back on tab 1 or tab 2 returns to the first tab with New Game highlighted.
                if(tab != 0 && chosen == 0){
                    tab = 0;
                    chosen = 1;
                } else if (chosen == 1 && tab == 0){                //New Game
                    started = false;
                    return -1;
                } else if (chosen == 2 && tab == 0){                //Tutorial
                	started = false;
                	return 1;
                } else if (chosen == 3 && tab == 0){                //Settings
                    // Settings opens tab 2 with its first row, Music, highlighted.
                    tab = 2;
                    chosen = 1;
                } else if (chosen == 4 && tab == 0){                //Credits
                    // Credits leaves chosen at 4, but the credits tab folds it with % 1 while
                    // drawing, so Back is highlighted from the first frame.
                    tab = 1;
                } else if (chosen == 1 && tab == 2){                //MUSIC
                    Settings.toggleMusic();
                } else if (chosen == 2 && tab == 2){                //SOUND
                    Settings.toggleSound();
                } else if (chosen == 3 && tab == 2){                //CHEAT
                    Settings.toggleCheat();
                }
            } else if (type == 7){
                if (chosen == 0){                //Exit
                    Settings.save();
                    started = false;
                    return -1;
                } else if (chosen == 1){    //MUSIC
                    Settings.toggleMusic();
                } else if (chosen == 2){    //SOUND
                    Settings.toggleSound();
                } else if (chosen == 3){    //CHEAT
                    Settings.toggleCheat();
                }
            } else {
                started = false;
                return -1;
            }
        }
        
        // Every type except the two full-screen menus gets a framed panel. Two overlapping light
        // rectangles form a cross whose four 12-pixel notches are covered by the corner sprites. A
        // darker pair drawn inside leaves a one-pixel light rim. On a 176-pixel-wide screen the
        // panel spans x 10 to 166.
        if(type != 5 && type != 7){
            int he = h;
            int ww = 12;
            // The message box uses a fixed panel height of 160 and shifts the panel, corners and
            // Exit button down 25 pixels, so the panel begins at y 50 instead of 25.
            if(type == 6)
            {
            	he = 160;
            	 hf = 25;
            }

            g.setColor(198, 189, 176);
            g.fillRect(22, 25 + hf, w - 44, he - 35);
            g.fillRect(10, 37 + hf, w - 20, he - 59);
            
			g.setColor(146, 140, 130);
			g.fillRect(22, 26+hf, w - 44, he - 37);
            g.fillRect(11, 37+hf, w - 2*ww+2, he - 59);

            
            // Corners sit 10 pixels in from each side, at the ends of the outer rectangles; ww is
            // the sprite width of 12.
            g.drawImage(topLeft,          10,       25 + hf, 0);
            g.drawImage(topRight,         w-ww -10, 25 + hf, 0);
            g.drawImage(bottomLeft,       10,       he-ww-10+hf, 0);
            g.drawImage(bottomRight,      w-ww -10, he-ww-10+hf, 0);

			// A small rounded pad behind the Exit label, spanning x w-50 to w-20.
			g.setColor(155,150,141);
            g.fillRoundRect(w-50, 30 + hf, 30, 15, 5, 5);


			// Every label uses the same two-pass shadow: black at (x, y), then the real colour at
			// (x-1, y-1). The second colour is red for the highlighted row and white otherwise. On
			// item rows, grey marks a highlighted row whose action is not possible.
			g.setColor(0,0,0);
			g.drawString("Exit", w-25, 30 + hf, Graphics.TOP | Graphics.RIGHT);
            if(chosen == 0)
                g.setColor(255,100,100);
            else
                g.setColor(255,255,255);
                            
            g.drawString("Exit", w-25 - 1, 30 + hf - 1, Graphics.TOP | Graphics.RIGHT);

        }else{
            // The main menu and settings cover the whole screen and centre the 150-pixel banner
            // with w/2 - 75.
            g.setColor(146, 140, 130);
			g.fillRect(0, 0, w, h);
            
            g.drawImage(mainImage, w/2 - 75, 0, 0);
            
            // Back appears on every tab except the main menu's first, which has no row 0 entry.
            if(tab != 0 || type == 7)
            {
            	g.setColor(0, 0, 0);
            	g.drawString("Back", w-21, h-15, Graphics.HCENTER | Graphics.VCENTER);
            	if(chosen == 0)
            		g.setColor(255,100,100);
            	else
            		g.setColor(255,255,255);                                
            	g.drawString("Back", w-22, h-16, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        
        
        // Mineral sale: row 1 sells the whole load for the shown cargo value, and its highlight
        // turns grey when nothing is loaded. The seven mineral kinds below are information only
        // and cannot be selected.
        if(type == 1){              //Mineral Menu
            g.setColor(99, 96, 90);
            g.drawString("Sell Minerals", 15, 30, Graphics.TOP | Graphics.LEFT);
            g.setColor(0,0,0);
            g.drawString("Sell Minerals", 14, 29, Graphics.TOP | Graphics.LEFT);
            int y = 60;
            
            g.setColor(0, 0, 0);
            g.drawString("Sell all ($" + player.getCargoObj().getValue() + ")", 15, y, Graphics.TOP | Graphics.LEFT);
            
            if(chosen == 1 && player.getCargoObj().getLoad() == 0){
                g.setColor(100, 100, 100);
            } else if(chosen == 1 && player.getCargoObj().getLoad() > 0){
                g.setColor(255, 100, 100);
            } else {
                g.setColor(255, 255, 255);
            }

            g.drawString("Sell all ($" + player.getCargoObj().getValue() + ")", 14, y-1, Graphics.TOP | Graphics.LEFT);
            y += 30;
            
            // Each line shows name, amount and unit value. A kind with none loaded takes no line,
            // so the list closes up, 15 pixels per kind held.
            for(int i = 0; i < 7; i++ ){
                if(player.getCargoObj().getInLoad(i) > 0){
                    g.setColor(0,0,0);
                    g.drawString(player.getCargoObj().getMineralName(i) + ": " + player.getCargoObj().getInLoad(i) + " at $" + player.getCargoObj().getMineralValue(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString(player.getCargoObj().getMineralName(i) + ": " + player.getCargoObj().getInLoad(i) + " at $" + player.getCargoObj().getMineralValue(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y+=15;
                }
            }
            
            y += 15;
        } else if (type == 2){          //Extras
            
            // The shop's extras tab lists four consumables priced by the player's parts. A row
            // turns red only when the money covers its price.
            if(tab == 0){               //Items / Extras
                // menuOptions[2] lets Down reach 5, which has no entry on this tab; the modulus
                // turns it into 0 so Exit is highlighted. It also folds a row 5 carried over by
                // Left from the Armor tab.
                chosen = chosen % 5;
                g.setColor(99, 96, 90);
                g.drawString("  Extras >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("  Extras >", 14, 29, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0, 0, 0);
                g.drawString("Reserve Fuel: $" + player.getGasObj().getExtraGasPrice(), 15, 60, Graphics.TOP | Graphics.LEFT);
                if(chosen == 1 && player.getMoney() >= player.getGasObj().getExtraGasPrice()){
                    g.setColor(255,100,100);
                } else if(chosen == 1 && player.getMoney() < player.getGasObj().getExtraGasPrice()){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Reserve Fuel: $" + player.getGasObj().getExtraGasPrice(), 14, 59, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Repair Bots: $" + player.getArmorObj().getRepairBotsPrice(), 15, 75, Graphics.TOP | Graphics.LEFT);
                if(chosen == 2 && player.getMoney() >= player.getArmorObj().getRepairBotsPrice()){
                    g.setColor(255,100,100);
                } else if(chosen == 2 && player.getMoney() < player.getArmorObj().getRepairBotsPrice()){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Repair Bots: $" + player.getArmorObj().getRepairBotsPrice(), 14, 74, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                // Dynamite and teleporter prices are cast to int for display only; the
                // affordability test uses the uncast value.
                g.drawString("Dynamite: $" + (int)player.getDynamitePrice(), 15, 90, Graphics.TOP | Graphics.LEFT);
                if(chosen == 3 && player.getMoney() >= player.getDynamitePrice()){
                    g.setColor(255,100,100);
                } else if(chosen == 3 && player.getMoney() < player.getDynamitePrice()){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Dynamite: $" + (int)player.getDynamitePrice(), 14, 89, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Teleporter: $" + (int)player.getTeleporterPrice(), 15, 105, Graphics.TOP | Graphics.LEFT);
                if(chosen == 4 && player.getMoney() >= player.getTeleporterPrice()){
                    g.setColor(255,100,100);
                } else if(chosen == 4 && player.getMoney() < player.getTeleporterPrice()){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Teleporter: $" + (int)player.getTeleporterPrice(), 14, 104, Graphics.TOP | Graphics.LEFT);
                
            } else if(tab == 1){        //Armor
                int y = 55;
                g.setColor(99, 96, 90);
                g.drawString("< Armor >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Armor >", 14, 29, Graphics.TOP | Graphics.LEFT);
                
                for(int i = 0; i < 5; i++)
                {
                    g.setColor(0, 0, 0);
                    g.drawString(player.getArmorObj().getName(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    // getModel() < i means model i is above the installed one. For example, with
                    // model 2 installed, rows 1 to 3 (models 0 to 2) can only be grey or white.
                    if(chosen == i+1 && player.getMoney() >= player.getArmorObj().getPrice(i) && player.getArmorObj().getModel() < i){
                        g.setColor(255,100,100);
                    } else if(chosen == i+1 &&  ( player.getMoney() < player.getArmorObj().getPrice(i) ||
                             player.getArmorObj().getModel() >= i) ){
                        g.setColor(100,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getArmorObj().getName(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y += 15;
                }
                y+= 10;
                    
                // Shows details for the highlighted model; chosen-1 maps the row to the model
                // index, and the block is skipped on Exit.
                if(chosen > 0){
                    g.setColor(0,0,0);
                    g.drawString("Max Damage: " + (int)player.getArmorObj().getMaxDamage(chosen-1), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getArmorObj().getPrice(chosen-1), 15, y+15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString("Max Damage: " + (int)player.getArmorObj().getMaxDamage(chosen-1), 14, y - 1, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getArmorObj().getPrice(chosen-1), 14, y+14, Graphics.TOP | Graphics.LEFT);
                }
            } else if (tab == 2){       //Cargo hold
                // Same layout for cargo holds, showing capacity.
                int y = 55;
                g.setColor(99, 96, 90);
                g.drawString("< Cargo Hold >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Cargo Hold >", 14, 29, Graphics.TOP | Graphics.LEFT);

                for(int i = 0; i < 5; i++)
                {
                    g.setColor(0, 0, 0);
                    g.drawString(player.getCargoObj().getName(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    if(chosen == i+1 && player.getMoney() >= player.getCargoObj().getPrice(i) && player.getCargoObj().getModel() < i){
                        g.setColor(255,100,100);
                    } else if(chosen == i+1 &&  ( player.getMoney() < player.getCargoObj().getPrice(i) ||
                             player.getCargoObj().getModel() >= i) ){
                        g.setColor(100,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getCargoObj().getName(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y += 15;
                }
                y+= 10;
                    
                if(chosen > 0){
                    g.setColor(0,0,0);
                    g.drawString("Capacity: " + (int)player.getCargoObj().getMaxCapacity(chosen-1), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getCargoObj().getPrice(chosen-1), 15, y+15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString("Capacity: " + (int)player.getCargoObj().getMaxCapacity(chosen-1), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getCargoObj().getPrice(chosen-1), 14, y+14, Graphics.TOP | Graphics.LEFT);
                }
            } else if(tab == 3){        //Engine
                // Same layout for engines; the speed value is printed without an int cast.
                int y = 55;
                g.setColor(99, 96, 90);
                g.drawString("< Engine >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Engine >", 14, 29, Graphics.TOP | Graphics.LEFT);

                for(int i = 0; i < 5; i++)
                {
                    g.setColor(0, 0, 0);
                    g.drawString(player.getEngineObj().getName(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    if(chosen == i+1 && player.getMoney() >= player.getEngineObj().getPrice(i) && player.getEngineObj().getModel() < i){
                        g.setColor(255,100,100);
                    } else if(chosen == i+1 &&  ( player.getMoney() < player.getEngineObj().getPrice(i) ||
                             player.getEngineObj().getModel() >= i) ){
                        g.setColor(100,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getEngineObj().getName(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y += 15;
                }
                y+= 10;
                    
                if(chosen > 0){
                    g.setColor(0,0,0);
                    g.drawString("Max Speed: " + player.getEngineObj().getMaxSpeed(chosen-1), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getEngineObj().getPrice(chosen-1), 15, y+15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString("Max Speed: " + player.getEngineObj().getMaxSpeed(chosen-1), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getEngineObj().getPrice(chosen-1), 14, y+14, Graphics.TOP | Graphics.LEFT);
                }
            } else if(tab == 4){
                // Same layout for fuel tanks, showing tank size.
                int y = 55;
                g.setColor(99, 96, 90);
                g.drawString("< Fuel Tank >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Fuel Tank >", 14, 29, Graphics.TOP | Graphics.LEFT);

                for(int i = 0; i < 5; i++)
                {
                    g.setColor(0, 0, 0);
                    g.drawString(player.getGasObj().getName(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    if(chosen == i+1 && player.getMoney() >= player.getGasObj().getPrice(i) && player.getGasObj().getModel() < i){
                        g.setColor(255,100,100);
                    } else if(chosen == i+1 &&  ( player.getMoney() < player.getGasObj().getPrice(i) ||
                             player.getGasObj().getModel() >= i) ){
                        g.setColor(100,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getGasObj().getName(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y += 15;
                }
                y+= 10;
                    
                if(chosen > 0){
                    g.setColor(0,0,0);
                    g.drawString("Size: " + (int)player.getGasObj().getSize(chosen-1), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getGasObj().getPrice(chosen-1), 15, y+15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString("Size: " + (int)player.getGasObj().getSize(chosen-1), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getGasObj().getPrice(chosen-1), 14, y+14, Graphics.TOP | Graphics.LEFT);
                }
            } else if(tab == 5){
                // The last shop tab, so its title has no right arrow.
                int y = 55;
                g.setColor(99, 96, 90);
                g.drawString("< Laser", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Laser", 14, 29, Graphics.TOP | Graphics.LEFT);

                for(int i = 0; i < 5; i++)
                {
                    g.setColor(0, 0, 0);
                    g.drawString(player.getLaserObj().getName(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    if(chosen == i+1 && player.getMoney() >= player.getLaserObj().getPrice(i) && player.getLaserObj().getModel() < i){
                        g.setColor(255,100,100);
                    } else if(chosen == i+1 &&  ( player.getMoney() < player.getLaserObj().getPrice(i) ||
                             player.getLaserObj().getModel() >= i) ){
                        g.setColor(100,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getLaserObj().getName(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    y += 15;
                }
                y+= 10;
                    
                if(chosen > 0){
                    g.setColor(0,0,0);
                    g.drawString("Power: " + (int)player.getLaserObj().getMaxPower(chosen-1), 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getLaserObj().getPrice(chosen-1), 15, y+15, Graphics.TOP | Graphics.LEFT);
                    g.setColor(216,209,197);
                    g.drawString("Power: " + (int)player.getLaserObj().getMaxPower(chosen-1), 14, y-1, Graphics.TOP | Graphics.LEFT);
                    g.drawString("Price: " + (int)player.getLaserObj().getPrice(chosen-1), 14, y+14, Graphics.TOP | Graphics.LEFT);
                }
            }
        } else if (type == 3){          //Fuel Dialog
            
            // On the fuel tab, Fill max costs the missing litres times the fuel price. The fixed
            // 5, 10 and 25 litre rows are red when money divided by price covers that many litres.
            // For example, 60 money at price 4 buys 15 litres, so 5 and 10 are red and 25 is grey.
            if(tab == 0){
                g.setColor(99, 96, 90);
                g.drawString("  Fuel Shop >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("  Fuel Shop >", 14, 29, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0, 0, 0);
                g.drawString("Fill max ($" + (int)(player.getGasObj().getAmountMissing()*player.getGasPrice()) + ")", 15, 55, Graphics.TOP | Graphics.LEFT);
                // Fill max needs only 1 money to show red, because doAction buys as much of the
                // missing fuel as the money allows.
                if(chosen == 1 && player.getMoney() >= 1 && player.getGasObj().getAmountMissing() > 0) {
                    g.setColor(255,100,100);
                } else if(chosen == 1 && (player.getMoney() < player.getGasPrice() || player.getGasObj().getAmountMissing() <= 0)){
                    g.setColor(100, 100, 100);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString("Fill max ($" + (int)(player.getGasObj().getAmountMissing()*player.getGasPrice()) + ")", 14, 54, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("5 l ($" + (int)(5*player.getGasPrice()) + ")", 15, 70, Graphics.TOP | Graphics.LEFT);
                if(chosen == 2 && player.getMoney()/player.getGasPrice() >= 5){
                    g.setColor(255,100,100);
                } else if(chosen == 2 && player.getMoney()/player.getGasPrice() < 5){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("5 l ($" + (int)(5*player.getGasPrice()) + ")", 14, 69, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("10 l ($" + (int)(10*player.getGasPrice()) + ")", 15, 85, Graphics.TOP | Graphics.LEFT);
                if(chosen == 3 && player.getMoney()/player.getGasPrice() >= 10){
                    g.setColor(255,100,100);
                } else if(chosen == 3 && player.getMoney()/player.getGasPrice() < 10){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("10 l ($" + (int)(10*player.getGasPrice()) + ")", 14, 84, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("25 l ($" + (int)(25*player.getGasPrice()) + ")", 15, 100, Graphics.TOP | Graphics.LEFT);
                if(chosen == 4 && player.getMoney()/player.getGasPrice() >= 25){
                    g.setColor(255,100,100);
                } else if(chosen == 4 && player.getMoney()/player.getGasPrice() < 25){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("25 l ($" + (int)(25*player.getGasPrice()) + ")", 14, 99, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                // Shows current fuel against tank size, both truncated to whole numbers.
                g.drawString("Fuel: " + (int)player.getGasObj().getTank() + " / " + (int)player.getGasObj().getSize(), 15, 125, Graphics.TOP | Graphics.LEFT);
                g.setColor(216,209,197);
                g.drawString("Fuel: " + (int)player.getGasObj().getTank() + " / " + (int)player.getGasObj().getSize(), 14, 124, Graphics.TOP | Graphics.LEFT);
                
            } else if(tab == 1){
                g.setColor(99, 96, 90);
                g.drawString("< Repair shop", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Repair shop", 14, 29, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0, 0, 0);
                g.drawString("Repair max ($" + (int)(player.getArmorObj().getDamage()*player.getArmorPrice()) + ")", 15, 55, Graphics.TOP | Graphics.LEFT);
                if(chosen == 1 && player.getMoney() >= 1 && player.getArmorObj().getDamage() > 0) {
                    g.setColor(255,100,100);
                } else if(chosen == 1 && (player.getMoney() < player.getArmorPrice() || player.getArmorObj().getDamage() <= 0)){
                    g.setColor(100, 100, 100);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString("Repair max ($" + (int)(player.getArmorObj().getDamage()*player.getArmorPrice()) + ")", 14, 54, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("10 points ($" + (int)(10*player.getArmorPrice()) + ")", 15, 70, Graphics.TOP | Graphics.LEFT);
                // Repair rows compare the points the money covers (money divided by the per-point
                // price) with 10, 25 and 50.
                if(chosen == 2 && player.getMoney()/player.getArmorPrice() >= 10){
                    g.setColor(255,100,100);
                } else if(chosen == 2 && player.getMoney()/player.getArmorPrice() < 10){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("10 points ($" + (int)(10*player.getArmorPrice()) + ")", 14, 69, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("25 points ($" + (int)(25*player.getArmorPrice()) + ")", 15, 85, Graphics.TOP | Graphics.LEFT);
                if(chosen == 3 && player.getMoney()/player.getArmorPrice() >= 25){
                    g.setColor(255,100,100);
                } else if(chosen == 3 && player.getMoney()/player.getArmorPrice() < 25){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("25 points ($" + (int)(25*player.getArmorPrice()) + ")", 14, 84, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("50 points ($" + (int)(50*player.getArmorPrice()) + ")", 15, 100, Graphics.TOP | Graphics.LEFT);
                if(chosen == 4 && player.getMoney()/player.getArmorPrice() >= 50){
                    g.setColor(255,100,100);
                } else if(chosen == 4 && player.getMoney()/player.getArmorPrice() < 50){
                    g.setColor(100,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("50 points ($" + (int)(50*player.getArmorPrice()) + ")", 14, 99, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                // Shows the armor rating against the installed armor's maximum damage.
                g.drawString("Armor Rating: " + (int)player.getArmorObj().getArmorRating() + " / " + (int)player.getArmorObj().getMaxDamage(), 15, 125, Graphics.TOP | Graphics.LEFT);
                g.setColor(216,209,197);
                g.drawString("Armor Rating: " + (int)player.getArmorObj().getArmorRating() + " / " + (int)player.getArmorObj().getMaxDamage(), 14, 124, Graphics.TOP | Graphics.LEFT);
                
            }
            
            
            
        } else if (type == 4){          //Self
            if(tab == 0){
                // The same folding happens on this tab. The Cargo tab allows slots up to 7, and a
                // 7 carried over by Left becomes 0 here. Without cheats the hidden rows 5 and 6
                // fold to 0 and 1, so Fire never reaches them.
                chosen = chosen % (cheating ? 7 : 5);
                // On the inventory tab, rows 1 to 4 each use one carried item and grey out when
                // none is held. The percentage lines further down are status only.
                g.setColor(99, 96, 90);
                g.drawString("  Inventory >", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("  Inventory >", 14, 29, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0, 0, 0);
                g.drawString("Extra Fuel: " + player.getGasObj().getExtraGas() + " at 25 l", 15, 55, Graphics.TOP | Graphics.LEFT);
                if(chosen == 1 && player.getGasObj().getExtraGas() == 0) {
                    g.setColor(100,100,100);
                } else if(chosen == 1 && player.getGasObj().getExtraGas() > 0){
                    g.setColor(255, 100, 100);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString("Extra Fuel: " + player.getGasObj().getExtraGas() + " at 25 l", 14, 54, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Repair bots: " + player.getArmorObj().getRepairBots(), 15, 70, Graphics.TOP | Graphics.LEFT);
                if(chosen == 2 && player.getArmorObj().getRepairBots() == 0){
                    g.setColor(100,100,100);
                } else if(chosen == 2 && player.getArmorObj().getRepairBots() > 0){
                    g.setColor(255,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Repair bots: " + player.getArmorObj().getRepairBots(), 14, 69, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Dynamites: " + player.getDynamites(), 15, 85, Graphics.TOP | Graphics.LEFT);
                if(chosen == 3 && player.getDynamites() == 0){
                    g.setColor(100,100,100);
                } else if(chosen == 3 && player.getDynamites() > 0){
                    g.setColor(255,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Dynamites: " + player.getDynamites(), 14, 84, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Teleporters: " + player.getTeleporters(), 15, 100, Graphics.TOP | Graphics.LEFT);
                if(chosen == 4 && player.getTeleporters() == 0){
                    g.setColor(100,100,100);
                } else if(chosen == 4 && player.getTeleporters()> 0){
                    g.setColor(255,100,100);
                } else {
                    g.setColor(255,255,255);
                }
                g.drawString("Teleporters: " + player.getTeleporters(), 14, 99, Graphics.TOP | Graphics.LEFT);
                
            	g.setColor(0,0,0);
                // Cargo, fuel tank and armor appear as percentages from the Player's getters and
                // cannot be selected.
                g.drawString("Cargo: " + player.getCargo() + "%", 15, 130, Graphics.TOP | Graphics.LEFT);
                g.setColor(216,209,197);
                g.drawString("Cargo: " + player.getCargo() + "%", 14, 129, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Fuel Tank: " + player.getGas() + "%", 15, 145, Graphics.TOP | Graphics.LEFT);
                g.setColor(216,209,197);
                g.drawString("Fuel Tank: " + player.getGas() + "%", 14, 144, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("Armor: " + player.getArmor() + "%", 15, 160, Graphics.TOP | Graphics.LEFT);
                g.setColor(216,209,197);
                g.drawString("Armor: " + player.getArmor() + "%", 14, 159, Graphics.TOP | Graphics.LEFT);
                
                // Rows 5 and 6 are drawn only while cheats are on. Their actions cost nothing, so
                // they have no grey state.
                if (cheating)
                {
                	g.setColor(0,0,0);
                	g.drawString("Add $100 000", 15, 175, Graphics.TOP | Graphics.LEFT);
                    if(chosen == 5)
                        g.setColor(255,100,100);
                    else
                        g.setColor(255,255,255);
                    g.drawString("Add $100 000", 14, 174, Graphics.TOP | Graphics.LEFT);
                    
                    g.setColor(0,0,0);
                	g.drawString("Toggle God mode", 15, 190, Graphics.TOP | Graphics.LEFT);
                    if(chosen == 6)
                        g.setColor(255,100,100);
                    else
                        g.setColor(255,255,255);
                    g.drawString("Toggle God mode", 14, 189, Graphics.TOP | Graphics.LEFT);
                	
                }
            } else if(tab == 1){
                // The cargo tab lists all seven mineral kinds, even empty ones, so row i+1 is
                // always kind i. Fire on a loaded row drops one unit through doAction.
                g.setColor(99, 96, 90);
                g.drawString("< Cargo", 15, 30, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.drawString("< Cargo", 14, 29, Graphics.TOP | Graphics.LEFT);
                int y = 60;
                for(int i = 0; i < 7; i++){
                    g.setColor(0, 0, 0);
                    g.drawString(player.getCargoObj().getMineralName(i) + ": " + player.getCargoObj().getInLoad(i), 15, y, Graphics.TOP | Graphics.LEFT);
                    if(chosen == i+1 && player.getCargoObj().getInLoad(i) == 0){
                        g.setColor(100,100,100);
                    } else if(chosen == i+1 && player.getCargoObj().getInLoad(i) > 0){
                        g.setColor(255,100,100);
                    } else {
                        g.setColor(255,255,255);
                    }
                    g.drawString(player.getCargoObj().getMineralName(i) + ": " + player.getCargoObj().getInLoad(i), 14, y-1, Graphics.TOP | Graphics.LEFT);
                	y += 15;
                }
            }
        } else if (type == 5 || type == 7){          //Main Menu
            // The main menu's first tab shows four centred entries 20 pixels apart, placed from
            // the bottom of the screen so the banner keeps the top.
            if(tab == 0 && type == 5){
                chosen = chosen % 5;
                g.setColor(0, 0, 0);
                g.drawString("New Game", w/2, h-126, Graphics.HCENTER | Graphics.VCENTER);
                if(chosen == 1)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("New Game", w/2 - 1, h - 127, Graphics.HCENTER | Graphics.VCENTER);

                g.setColor(0, 0, 0);
                g.drawString("Tutorial", w/2, h-106, Graphics.HCENTER | Graphics.VCENTER);
                if(chosen == 2)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("Tutorial", w/2 - 1, h - 107, Graphics.HCENTER | Graphics.VCENTER);
                
                g.setColor(0, 0, 0);
                g.drawString("Settings", w/2, h-86, Graphics.HCENTER | Graphics.VCENTER);
                if(chosen == 3)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("Settings", w/2 - 1, h - 87, Graphics.HCENTER | Graphics.VCENTER);
                
                g.setColor(0, 0, 0);
                g.drawString("Credits", w/2, h-66, Graphics.HCENTER | Graphics.VCENTER);
                if(chosen == 4)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("Credits", w/2 - 1, h - 67, Graphics.HCENTER | Graphics.VCENTER);
            }else if(tab == 1 && type == 5){
                // On the credits tab the modulus forces row 0, so Back stays highlighted whatever
                // Up or Down do, and Fire always returns to the first tab.
                chosen = chosen % 1;
                
                // Credits text in two columns; each line is drawn black, then white one pixel up
                // and to the left.
                g.setColor(0,0,0);
                g.drawString("Game idea from", 49, h - 146, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Code and art:", w - 51, h - 113, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Music used with", 49, h - 42, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("permission from", 49, h - 26, Graphics.HCENTER | Graphics.VCENTER);
                
                g.drawString("Motherload", 51, h - 129, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Per Sandberg ", w - 46, h - 96, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Lars Ekman", w - 46, h - 80, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Oskar Berglund", w - 46, h - 64, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Henrik Dahl", 51, h - 9, Graphics.HCENTER | Graphics.VCENTER);


                g.setColor(255,255,255);
                
                g.drawString("Motherload", 50, h - 130, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Per Sandberg ", w - 47, h - 97, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Lars Ekman", w - 47, h - 81, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Oskar Berglund", w - 47, h - 65, Graphics.HCENTER | Graphics.VCENTER);
                g.drawString("Henrik Dahl", 50, h - 10, Graphics.HCENTER | Graphics.VCENTER);
                
                
            }else if( (tab == 2 && type == 5) || type == 7){
                chosen = chosen % 5;
                String mus = " ";
                String snd = " ";
                String chet = " ";
                
                    if(Settings.getMusic())
                        mus = "X";
                    if(Settings.getSound())
                        snd = "X";
                    if(Settings.getCheat())
                        chet = "X";
                    
                
                g.setColor(0,0,0);
                // The mark is X when on and a space when off, so the brackets keep the labels
                // aligned.
                g.drawString("[" + mus + "] Music", 20, h - 126, Graphics.TOP | Graphics.LEFT);
                if(chosen == 1)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("[" + mus + "] Music", 19, h - 127, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("[" + snd + "] Sound effects", 20, h - 106, Graphics.TOP | Graphics.LEFT);
                if(chosen == 2)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("[" + snd + "] Sound effects", 19, h - 107, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("[" + chet + "] Cheats", 20, h - 86, Graphics.TOP | Graphics.LEFT);
                if(chosen == 3)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("[" + chet + "] Cheats", 19, h - 87, Graphics.TOP | Graphics.LEFT);
                
                g.setColor(0,0,0);
                g.drawString("< Speed " +  Settings.getSpeed() + "% >", 20, h - 66, Graphics.TOP | Graphics.LEFT);
                if(chosen == 4)
                    g.setColor(255,100,100);
                else
                    g.setColor(255,255,255);                                
                g.drawString("< Speed " + Settings.getSpeed() + "% >", 19, h - 67, Graphics.TOP | Graphics.LEFT);
                
            }
        } else if (type == 6){                                      //messagebox
        	// The message box draws six lines centred on w/2, 15 pixels apart, starting at y 75
        	// inside the panel that begins at y 50.
        	int lineStart = 75;
	        for(int i = 0; i < 6; i++){
            	g.setColor(0,0,0);
				g.drawString(msgLine[i], w/2, lineStart, Graphics.HCENTER | Graphics.VCENTER);
                 				 
				g.setColor(255,255,255);                                
				g.drawString(msgLine[i], w/2 - 1, lineStart - 1, Graphics.HCENTER | Graphics.VCENTER);	        	        	     
				lineStart += 15;
			}
        	
            
        }
        return 0;
    }
    
    /**
     * Applies the highlighted row of the current screen to the player; row 0 does nothing.
     * Purchases pass a negative amount to changeMoney, and the item is granted only when that call
     * returns true. Always returns 0, and run ignores the value.
     */
    public int doAction(Player player){
        
        //Perform the chosen action
        if(chosen > 0){
            if(type == 1){              //Mineral Menu
                if(chosen == 1){
                    // Adds the value returned by sellCargo to the money.
                    player.changeMoney(player.getCargoObj().sellCargo());
                }
            } else if(type == 2){       //Extras menu
                if(tab == 0){
                    if(chosen == 1)
                    {
                        if(player.changeMoney(-1*player.getGasObj().getExtraGasPrice()))
                            player.getGasObj().addExtraGas();
                    }else if(chosen == 2){
                        if(player.changeMoney(-1*player.getArmorObj().getRepairBotsPrice()))
                            player.getArmorObj().addRepairBot();
                    }else if(chosen == 3){
                        if(player.changeMoney(-1*player.getDynamitePrice()))
                            player.addDynamite();
                    }else if(chosen == 4){
                        if(player.changeMoney(-1*player.getTeleporterPrice()))
                            player.addTeleporter();
                    }
                } else if (tab == 1){
                    // An upgrade must be a higher model than the one installed. The charge is the
                    // new price minus half the installed model's price: a 1000 model bought over a
                    // 400 one costs 1000 - 200 = 800.
                    if(chosen-1 > player.getArmorObj().getModel())
                        if(player.changeMoney(-1*(player.getArmorObj().getPrice(chosen-1) - player.getArmorObj().getPrice(player.getArmorObj().getModel())/2)))
                            player.getArmorObj().newModel(chosen - 1);
                } else if (tab == 2){
                    if(chosen-1 > player.getCargoObj().getModel())
                        if(player.changeMoney(-1*(player.getCargoObj().getPrice(chosen-1) - player.getCargoObj().getPrice(player.getCargoObj().getModel())/2)))
                            player.getCargoObj().newModel(chosen - 1);
                } else if (tab == 3){
                    if(chosen-1 > player.getEngineObj().getModel())
                        if(player.changeMoney(-1*(player.getEngineObj().getPrice(chosen-1) - player.getEngineObj().getPrice(player.getEngineObj().getModel())/2)))
                            player.getEngineObj().newModel(chosen - 1);
                } else if (tab == 4){
                    if(chosen-1 > player.getGasObj().getModel())
                        if(player.changeMoney(-1*(player.getGasObj().getPrice(chosen-1) - player.getGasObj().getPrice(player.getGasObj().getModel())/2))){
                            // The tank is topped up by the missing amount read after newModel, so
                            // a new fuel tank is handed over filled to its new size.
                            player.getGasObj().newModel(chosen - 1);
                            player.getGasObj().fillTank(player.getGasObj().getAmountMissing());
                        }
                } else if (tab == 5){
                    if(chosen-1 > player.getLaserObj().getModel())
                        if(player.changeMoney(-1*(player.getLaserObj().getPrice(chosen-1) - player.getLaserObj().getPrice(player.getLaserObj().getModel())/2)))
                            player.getLaserObj().newModel(chosen - 1);
                }
            } else if(type == 3){       //Fuel / repair dialog
                // amount counts litres on the fuel tab and damage points on the repair tab.
                float amount = 0;
                if(tab == 0){
                    if(chosen == 1){
                        // Fill max buys only what the money allows. With 30 money, price 2 and 40
                        // litres missing, the cost of 80 exceeds 30, so amount becomes 30 / 2 = 15
                        // litres.
                        amount = player.getGasObj().getAmountMissing();
                        if(player.getMoney() < amount*player.getGasPrice()){
                            amount = player.getMoney()/player.getGasPrice();
                        }
                    } else if(chosen == 2){
                        amount = 5;
                    } else if(chosen == 3){
                        amount = 10;
                    } else if(chosen == 4){
                        amount = 25;
                    }
                // Charges amount times the fuel price and fills the tank only if the payment went
                // through.
                if(player.changeMoney(-1*amount*player.getGasPrice()))
                    player.getGasObj().fillTank(amount);
                } else if(tab == 1){
                    if(chosen == 1){
                        // Repair max takes the current damage as amount and, as with fuel, shrinks
                        // it to what the money covers.
                        amount = player.getArmorObj().getDamage();
                        if(player.getMoney() < amount*player.getArmorPrice()){
                            amount = player.getMoney()/player.getArmorPrice();
                        }
                    } else if(chosen == 2){
                        amount = 10;
                    } else if(chosen == 3){
                        amount = 25;
                    } else if(chosen == 4){
                        amount = 50;
                    }
                 // Charges amount times the per-point armor price and lowers the damage only if
                 // the payment went through.
                 if(player.changeMoney(-1*amount*player.getArmorPrice()))
                    player.getArmorObj().decreaseDamage(amount);
                }
            } else if(type == 4){       //Self
                // Inventory tab: rows 1 to 4 each use one carried item through independent checks,
                // and only the one matching chosen runs.
                if(tab == 0){
                    if(chosen == 1){
                        player.getGasObj().useExtraGas();
                    }
                    if(chosen == 2){
                        player.getArmorObj().useRepairBot();
                    }
                    if(chosen == 3){
                        player.useDynamite();
                    }
                    if(chosen == 4){
                        player.useTeleporter();
                    }
                    if(chosen == 5){
                    	// The 100000 is passed to changeMoney as a positive amount, and its return
                    	// value is ignored.
                    	player.changeMoney(100000.0F);
                    }
                    if(chosen == 6){
                    	// godMode is a field on Player, flipped directly rather than through a
                    	// method.
                    	player.godMode = !player.godMode;
                    }
                    
                }else if(tab == 1){
                    // Drops one unit of mineral kind chosen-1 if any is held. dontPickup is called
                    // before the mineral is placed at the player's position and removed from the
                    // cargo.
                    if(player.getCargoObj().getInLoad(chosen-1) > 0){
                        player.dontPickup();
                        // With integer coordinates, dividing by 16 and multiplying back snaps the
                        // position to the 16-pixel grid. For x 37 and y 31 the mineral goes to
                        // (32, 32); the y+1 moves a y of 31 into the next cell.
                        player.getWorld().getMineralManager().activateInactiveMineral(chosen-1, player.getX()/16*16, (player.getY()+1)/16*16);
                        player.getCargoObj().removeMineral(chosen-1);
                    }
                }
            }
        }
        return 0;
    }

    
}
