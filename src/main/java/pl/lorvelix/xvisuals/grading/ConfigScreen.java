/*
 * Builds and draws a settings panel in which every control reads and writes fields of the shared
 * Config singleton through getter and setter lambdas. Each open or rebuild runs the init step,
 * which lays out the sidebar tab buttons and then only the widgets of the tab in the static
 * selectedTab; clicking a tab stores the index and rebuilds. The background pass draws the panel
 * shell, and the render pass draws widgets and then the headings on top. Controls save the config
 * after each click or release, and the config is saved again when the screen is removed.
 */
package pl.lorvelix.xvisuals.grading;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.lwjgl.glfw.GLFW;

import pl.lorvelix.xvisuals.Config;

/** Left-sidebar menu over a darkened world. Closed with Right Shift. */
public class ConfigScreen extends class_437 {
   /**
    * The panel is a fixed 384 by 252 box centred on the window; the drawing code below adds or
    * subtracts literal sizes from these values.
    */
   private static final int WIDTH = 384;
   private static final int HEIGHT = 252;
   private static final int SIDEBAR_WIDTH = 100;
   /**
    * Row height is shared by toggles, cycle buttons, tabs, action buttons and value sliders, and
    * ToggleButton centres its switch against it.
    */
   private static final int ROW_HEIGHT = 20;
   private static final int ROW_GAP = 3;
   private static final String[] AXIS_NAMES = new String[]{"X (flip)", "Y (twirl)", "Z (roll)"};
   /**
    * Index order must match the switch cases in the init step and TAB_DESCRIPTIONS, because both
    * arrays are indexed by selectedTab.
    */
   static final String[] TAB_NAMES = new String[]{"Efekty", "Cząsteczki", "Glow", "HUD", "Świat", "Kolor", "Model"};
   private static final String[] TAB_DESCRIPTIONS = new String[]{
      "Animacje miecza, kółka i tor lotu",
      "Cząsteczki przy uderzeniu, w powietrzu i z totemu",
      "Podświetlenie rąk, ciebie, itemów i strzał",
      "Elementy na ekranie",
      "Kolor, jasność i pora dnia",
      "Kolor całego moda",
      "Itemy w rękach, totem i ogień"
   };
   static final class_2960 HUE_TEXTURE = class_2960.method_60655("xvisuals", "textures/gui/hue.png");
   private static final int PANEL_TINT = -234090991;
   private static final int PANEL_ACCENT = -234288627;
   private static final int WIDGET_COLOR = -15394788;
   private static final int WIDGET_HOVER_COLOR = -14933978;
   private static final int TEXT_COLOR = -1775637;
   private static final int DIM_TEXT_COLOR = -9472126;
   /**
    * Static, so the chosen tab outlives this instance and a newly opened screen starts on it; it
    * must stay within 0 to 6 or the heading arrays throw.
    */
   static int selectedTab = 0;
   private int left;
   private int top;
   /**
    * A negative value means the current tab has no extra caption; render checks this before
    * drawing the description.
    */
   private int descriptionY = -1;
   private String description = "";

   public ConfigScreen() {
      super(class_2561.method_43470("XVisuals"));
   }

   /** The currently chosen accent color, fully opaque, for colored text. */
   static int accentColor() {
      // OR-ing in the top byte forces full alpha, leaving the stored RGB unchanged.
      return -16777216 | Config.getInstance().getAccentColor();
   }

   @Override
   protected void method_25426() {
      Config config = Config.getInstance();
      // Centres the panel, e.g. an 854 by 480 window gives left = 427 - 192 = 235 and top = 240 -
      // 126 = 114.
      this.left = this.field_22789 / 2 - WIDTH / 2;
      this.top = this.field_22790 / 2 - HEIGHT / 2;
      // Reset on every rebuild so a caption set by the world or accent tab does not linger when
      // another tab, which never calls setDescription, is built.
      this.descriptionY = -1;

      //Tab buttons in sidebar
      for(int t = 0; t < TAB_NAMES.length; t++) {
         // Tabs step 22 pixels (20 high plus a 2 pixel gap); the seventh starts at top + 166 and
         // ends at top + 186, inside the 252 pixel panel.
         this.method_37063(new TabButton(this.left + 8, this.top + 34 + t * 22, 84, t));
      }

      //Content widgets: mostly single column; some rows pair up in two columns
      int contentX = this.left + SIDEBAR_WIDTH + 12;
      int y = this.top + 40;
      int rowWidth = 260;
      // Two half columns with a 6 pixel gutter: (260 - 6) / 2 = 127, so the right column starts at
      // contentX + 133 and ends exactly at contentX + 260.
      int halfWidth = (rowWidth - 6) / 2;
      int rightX = contentX + halfWidth + 6;
      switch(selectedTab) {
         //Animations and effects
         case 0 -> {
            y = this.addRow(new ToggleButton("Jump Circles", () -> config.jumpCircles, v -> config.jumpCircles = v), contentX, y, rowWidth);
            y = this.addRow(new CycleButton("Styl kółek", EffectNames.CIRCLE_STYLE_NAMES, () -> config.circleStyle, v -> config.circleStyle = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Smooth Swing", () -> config.smoothSwing, v -> config.smoothSwing = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Sword Spin", () -> config.swordSpin, v -> config.swordSpin = v), contentX, y, rowWidth);
            y = this.addRow(new CycleButton("Oś obrotu", AXIS_NAMES, () -> config.spinAxis, v -> config.spinAxis = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Tor lotu (łuk, perła, strzały)", () -> config.trajectories, v -> config.trajectories = v), contentX, y, rowWidth);
         }
         //Particles
         case 1 -> {
            y = this.addRow(new ToggleButton("Hit Particles", () -> config.hitStars, v -> config.hitStars = v), contentX, y, rowWidth);
            y = this.addRow(new CycleButton("Rodzaj przy uderzeniu", EffectNames.PARTICLE_NAMES, () -> config.hitParticle, v -> config.hitParticle = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Totem Pop", () -> config.totemPop, v -> config.totemPop = v), contentX, y, rowWidth);
            // Extra spacing separates the hit and totem controls from the ambient group below.
            y += 6;
            y = this.addRow(new ToggleButton("Latające cząsteczki", () -> config.ambientParticles, v -> config.ambientParticles = v), contentX, y, rowWidth);
            y = this.addRow(new CycleButton("Rodzaj w powietrzu", EffectNames.PARTICLE_NAMES, () -> config.ambientParticle, v -> config.ambientParticle = v), contentX, y, rowWidth);
            // ValueSlider copies the starting float now and does not re-read the config, unlike
            // the toggles and cycle buttons, which read through their getters every frame.
            this.method_37063(new ValueSlider(contentX, y, rowWidth, "Gęstość", config.ambientDensity, v -> config.ambientDensity = v, ConfigScreen::formatPercent));
         }
         //Glow
         case 2 -> {
            y = this.addRow(new ToggleButton("Hand Glow", () -> config.handGlow, v -> config.handGlow = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Self Glow", () -> config.selfGlow, v -> config.selfGlow = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Item Glow", () -> config.itemGlow, v -> config.itemGlow = v), contentX, y, rowWidth);
            y = this.addRow(new ToggleButton("Arrow Glow", () -> config.arrowGlow, v -> config.arrowGlow = v), contentX, y, rowWidth);
         }
         //HUD elements
         case 3 -> {
            ToggleButton[] toggles = new ToggleButton[]{
               new ToggleButton("Watermark", () -> config.watermark, v -> config.watermark = v),
               new ToggleButton("Coords", () -> config.coords, v -> config.coords = v),
               new ToggleButton("Potions", () -> config.potions, v -> config.potions = v),
               new ToggleButton("Target HUD", () -> config.targetHud, v -> config.targetHud = v),
               new ToggleButton("Music HUD", () -> config.musicHud, v -> config.musicHud = v),
               new ToggleButton("Notifications", () -> config.notifications, v -> config.notifications = v)
            };
            for(int idx = 0; idx < toggles.length; idx++) {
               // Even indices go left and odd ones right, idx / 2 picks the row: index 5 lands at
               // rightX, y + 46.
               toggles[idx].method_48229(idx % 2 == 0 ? contentX : rightX, y + idx / 2 * 23);
               toggles[idx].method_25358(halfWidth);
               this.method_37063(toggles[idx]);
            }
            // Three rows end at y + 66 (46 plus 20), so adding 75 leaves a 9 pixel gap before the
            // editor button.
            y += 75;
            this.method_37063(new ActionButton(contentX, y, rowWidth, () -> "Przesuwanie / Wielkość HUD", () -> this.field_22787.method_1507(new HudEditorScreen(this))));
         }
         //World color grading
         case 4 -> {
            ToggleButton worldGrade = new ToggleButton("Filtr świata", () -> config.worldGrade, v -> config.worldGrade = v);
            worldGrade.method_48229(contentX, y);
            worldGrade.method_25358(halfWidth);
            this.method_37063(worldGrade);
            CycleButton timeMode = new CycleButton("Pora", Config.TIME_NAMES, () -> config.timeMode, v -> config.timeMode = v);
            timeMode.method_48229(rightX, y);
            timeMode.method_25358(halfWidth);
            this.method_37063(timeMode);
            y += 25;
            this.setDescription("Kolor świata", y);
            y += 12;
            this.method_37063(new HueSlider(contentX, y, rowWidth, () -> config.worldHue, v -> config.worldHue = v));
            y += 16;
            this.method_37063(new ValueSlider(contentX, y, halfWidth, "Zabarwienie", config.worldTint, v -> config.worldTint = v, ConfigScreen::formatPercent));
            // Shows the derived factor, not the raw slider position: v = 0.5 gives 0.25 + 0.75 =
            // 1.0, printed as 100%.
            this.method_37063(new ValueSlider(rightX, y, halfWidth, "Jasność", config.worldBrightness, v -> config.worldBrightness = v, v -> formatPercent(0.25F + v * 1.5F)));
            y += 23;
            // Saturation doubles v and contrast adds 0.5, so a slider left at 0.5 reads 100% in
            // both.
            this.method_37063(new ValueSlider(contentX, y, halfWidth, "Saturacja", config.worldSaturation, v -> config.worldSaturation = v, v -> formatPercent(v * 2.0F)));
            this.method_37063(new ValueSlider(rightX, y, halfWidth, "Kontrast", config.worldContrast, v -> config.worldContrast = v, v -> formatPercent(0.5F + v)));
            y += 23;
            this.method_37063(new ValueSlider(contentX, y, rowWidth, "Winieta", config.worldVignette, v -> config.worldVignette = v, ConfigScreen::formatPercent));
            y += 27;
            // Four buttons with three 6 pixel gaps: (260 - 18) / 4 = 60 after integer division, so
            // the row spans 258 pixels.
            int presetWidth = (rowWidth - 18) / 4;
            this.method_37063(new ActionButton(contentX, y, presetWidth, () -> "Fiolet", () -> this.applyPreset(0.76F, 0.55F, 0.4F, 0.6F, 0.55F, 0.45F)));
            this.method_37063(new ActionButton(contentX + (presetWidth + 6), y, presetWidth, () -> "Ciemny", () -> this.applyPreset(0.62F, 0.15F, 0.25F, 0.4F, 0.62F, 0.6F)));
            this.method_37063(new ActionButton(contentX + (presetWidth + 6) * 2, y, presetWidth, () -> "Krwisty", () -> this.applyPreset(0.995F, 0.5F, 0.38F, 0.62F, 0.6F, 0.5F)));
            // The neutral values 0.5 for brightness, saturation and contrast display as 100% with
            // the formatters above.
            this.method_37063(new ActionButton(contentX + (presetWidth + 6) * 3, y, presetWidth, () -> "Reset", () -> this.applyPreset(0.0F, 0.0F, 0.5F, 0.5F, 0.5F, 0.0F)));
         }
         //Accent color
         case 5 -> {
            this.setDescription("Kolor akcentu", y);
            y += 12;
            // Choosing a hue by hand also switches rainbow off, so the picked color is the one
            // that shows.
            this.method_37063(new HueSlider(contentX, y, rowWidth, () -> config.hue, v -> {
               config.hue = v;
               config.rainbow = false;
            }));
            y += 18;
            y = this.addRow(new ToggleButton("Rainbow", () -> config.rainbow, v -> config.rainbow = v), contentX, y, rowWidth);
         }
         //Model sliders
         default -> {
            // The label shows the value Config derives from vmX through its getter rather than the
            // slider's 0 to 1 position; applyValue writes vmX before render asks the formatter.
            this.method_37063(new ValueSlider(contentX, y, halfWidth, "Model X", config.vmX, v -> config.vmX = v, v -> formatDecimal(config.getViewModelX())));
            this.method_37063(new ValueSlider(rightX, y, halfWidth, "Model Y", config.vmY, v -> config.vmY = v, v -> formatDecimal(config.getViewModelY())));
            y += 23;
            this.method_37063(new ValueSlider(contentX, y, halfWidth, "Model Z", config.vmZ, v -> config.vmZ = v, v -> formatDecimal(config.getViewModelZ())));
            this.method_37063(new ValueSlider(rightX, y, halfWidth, "Rozmiar", config.vmScale, v -> config.vmScale = v, v -> formatDecimal(config.getViewModelScale()) + "x"));
            y += 29;
            y = this.addRow(new ToggleButton("Small Totem", () -> config.smallTotem, v -> config.smallTotem = v), contentX, y, rowWidth);
            // Maps 0 to 1 onto 25% to 100%: v = 0 prints 25%, v = 1 prints 100%.
            this.method_37063(new ValueSlider(contentX, y, rowWidth, "Rozmiar totemu", config.totemSize, v -> config.totemSize = v, v -> Math.round((0.25F + v * 0.75F) * 100.0F) + "%"));
            y += 23;
            y = this.addRow(new ToggleButton("Small Fire", () -> config.smallFire, v -> config.smallFire = v), contentX, y, rowWidth);
            y += 6;
            this.method_37063(new ActionButton(contentX, y, rowWidth, () -> "Reset View Model", () -> {
               config.vmScale = 0.5F;
               config.vmZ = 0.5F;
               config.vmY = 0.5F;
               config.vmX = 0.5F;
               // The rebuild is needed because the value sliders hold their own copy of the value
               // and would otherwise keep showing the old positions.
               this.method_41843();
            }));
         }
      }
   }

   /** Places the widget at x, y with width w, adds it and returns the next row's y. */
   private int addRow(WidgetBase widget, int x, int y, int w) {
      widget.method_48229(x, y);
      widget.method_25358(w);
      this.method_37063(widget);
      // The next row starts 23 pixels lower, which matches the hand-coded y += 23 steps used for
      // paired rows.
      return y + ROW_HEIGHT + ROW_GAP;
   }

   /**
    * Only records the caption and its y; render draws it, and the init step clears it on each
    * rebuild.
    */
   private void setDescription(String text, int y) {
      this.description = text;
      this.descriptionY = y;
   }

   /** Applies a world color preset and rebuilds the screen so the sliders show it. */
   private void applyPreset(float hue, float tint, float bright, float sat, float contrast, float vignette) {
      Config config = Config.getInstance();
      config.worldHue = hue;
      config.worldTint = tint;
      config.worldBrightness = bright;
      config.worldSaturation = sat;
      config.worldContrast = contrast;
      config.worldVignette = vignette;
      // Applying any preset, Reset included, also turns the world filter on.
      config.worldGrade = true;
      // Without this rebuild the value sliders, which copied their values when built, would stay
      // where they were.
      this.method_41843();
   }

   private static String formatDecimal(float value) {
      // Locale.ROOT keeps a dot as the decimal separator whatever the user's locale, e.g. 1.5
      // prints "1.50".
      return String.format(Locale.ROOT, "%.2f", value);
   }

   private static String formatPercent(float value) {
      // Rounds to the nearest whole percent: 0.555 gives 55.5 rounded to 56, printed "56%".
      return Math.round(value * 100.0F) + "%";
   }

   public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
      //world dim behind
      ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x70000000);
      //layered drop shadow + panel
      int accent = Config.getInstance().getAccentColor();
      int outline = Config.getInstance().getOutlineColor();
      // The shadow is the same size as the panel but shifted 4 pixels down, so only its lower edge
      // shows below the panel.
      RoundRect.drawRoundRect(ctx, this.left, this.top + 4, WIDTH, HEIGHT, 12.0F, 12.0F, -1879048192);
      // One pixel larger than the panel on every side (386 by 254 from left - 1, top - 1), forming
      // a thin border.
      RoundRect.drawRoundRect(ctx, this.left - 1, this.top - 1, 386.0F, 254.0F, 13.0F, 486539263);
      RoundRect.drawRoundRect(ctx, this.left, this.top, WIDTH, 24.0F, 12.0F, -16777216 | accent, -16777216 | outline);
      // The body starts 1.5 pixels down and is 250.5 high, so it ends at top + 252 and leaves only
      // the top edge of the accent header strip visible above it.
      RoundRect.drawRoundRect(ctx, this.left, this.top + 1.5F, WIDTH, 250.5F, 12.0F, PANEL_TINT);
      //sidebar slab, with sharp corners on the right edge
      RoundRect.drawRoundRect(ctx, this.left, this.top + 1.5F, SIDEBAR_WIDTH, 250.5F, 12.0F, PANEL_ACCENT);
      // This plain 12 pixel wide rectangle covers the rounded right corners drawn just above,
      // which is what gives the sidebar square corners on that side.
      ctx.method_25294(this.left + SIDEBAR_WIDTH - 12, this.top + 2, this.left + SIDEBAR_WIDTH, this.top + HEIGHT, PANEL_ACCENT);
      //line that separates the sidebar
      ctx.method_25294(this.left + SIDEBAR_WIDTH, this.top + 10, this.left + SIDEBAR_WIDTH + 1, this.top + HEIGHT - 10, 352321535);
   }

   public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
      // The superclass render runs first so the headings and captions below are painted over the
      // widgets.
      super.method_25394(ctx, mouseX, mouseY, delta);
      class_327 font = this.field_22793;
      ctx.method_51439(
         font,
         HudRenderer.title(),
         this.left + 12,
         this.top + 12,
         -1,
         false
      );
      int contentX = this.left + SIDEBAR_WIDTH + 12;
      ctx.method_51439(font, class_2561.method_43470(TAB_NAMES[selectedTab]).method_27694(s -> s.method_10982(true)), contentX, this.top + 10, TEXT_COLOR, false);
      ctx.method_51433(font, TAB_DESCRIPTIONS[selectedTab], contentX, this.top + 23, DIM_TEXT_COLOR, false);
      // Only the world and accent tabs set a caption; descriptionY is -1 for the rest.
      if (this.descriptionY >= 0) {
         ctx.method_51433(font, this.description, contentX, this.descriptionY, DIM_TEXT_COLOR, false);
      }

      ctx.method_51433(font, "RShift", this.left + 12, this.top + HEIGHT - 22, -11643554, false);
      ctx.method_51433(font, "zamknij", this.left + 12, this.top + HEIGHT - 12, -12959672, false);
   }

   /** Blends two RGB colors, factor {@code t} toward {@code b}. */
   static int blendColors(int a, int b, float t) {
      // Each channel is masked to 8 bits and interpolated on its own, so alpha is dropped: red
      // 0x20 to 0xA0 at t = 0.5 gives 32 + 0.5 * 128 = 96, i.e. 0x60.
      return class_3532.method_48781(t, a >> 16 & 0xFF, b >> 16 & 0xFF) << 16
         | class_3532.method_48781(t, a >> 8 & 0xFF, b >> 8 & 0xFF) << 8
         | class_3532.method_48781(t, a & 0xFF, b & 0xFF);
   }

   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      // Every other key, Escape included, goes to the default handling.
      if (keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT) {
         // Closing runs the removal hook below, which saves the config.
         this.method_25419();
         return true;
      } else {
         return super.method_25404(keyCode, scanCode, modifiers);
      }
   }

   @Override
   public void method_25432() {
      // Saves on every way the screen goes away, including Escape through the default key
      // handling.
      Config.save();
   }

   public boolean method_25421() {
      // Returning false tells the game not to pause while this menu is open.
      return false;
   }

   /** Fully opaque blend for toggle tracks. */
   static int blendColorsOpaque(int a, int b, float t) {
      // Adds full alpha because blendColors returns only the RGB bits.
      return -16777216 | blendColors(a, b, t);
   }

   //Shared button frame: gray rounded rect, lighter on hover
   abstract static class WidgetBase extends class_339 {
      WidgetBase(int x, int y, int w, int h) {
         // Starts with an empty message; subclasses set their own label text for narration.
         super(x, y, w, h, class_2561.method_43473());
      }

      @Override
      protected void method_47399(class_6382 builder) {
         // Narration uses the default output, built from the message each subclass sets.
         this.method_37021(builder);
      }

      void drawFrame(class_332 ctx) {
         RoundRect.drawRoundRect(
            ctx,
            this.method_46426(),
            this.method_46427(),
            this.method_25368(),
            this.method_25364(),
            6.0F,
            this.method_49606() ? WIDGET_HOVER_COLOR : WIDGET_COLOR
         );
      }

      /**
       * Looked up from the client on each call because the static nested widgets hold no reference
       * to the screen.
       */
      static class_327 font() {
         return class_310.method_1551().field_1772;
      }
   }

   /** Category button in the left sidebar. */
   final class TabButton extends WidgetBase {
      private final int tabIndex;
      private float hoverProgress;

      TabButton(int x, int y, int w, int index) {
         super(x, y, w, ROW_HEIGHT);
         this.tabIndex = index;
         // Starts fully eased for the selected tab so its text is already indented when the screen
         // is rebuilt.
         this.hoverProgress = selectedTab == index ? 1.0F : 0.0F;
         this.method_25355(class_2561.method_43470(TAB_NAMES[index]));
      }

      public void method_25348(double mouseX, double mouseY) {
         // Writing the static index and rebuilding swaps every content widget for the new tab's
         // set.
         selectedTab = this.tabIndex;
         ConfigScreen.this.method_41843();
      }

      protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         boolean active = selectedTab == this.tabIndex;
         // Moves 30% of the remaining distance each frame toward 1 when active or 0 otherwise, so
         // the easing speed depends on frame rate.
         this.hoverProgress = class_3532.method_16439(0.3F, this.hoverProgress, active ? 1.0F : 0.0F);
         if (active) {
            int accent = Config.getInstance().getAccentColor();
            int outline = Config.getInstance().getOutlineColor();
            RoundRect.drawRoundRect(
               ctx,
               this.method_46426(),
               this.method_46427(),
               this.method_25368(),
               this.method_25364(),
               6.0F,
               1073741824 | accent,
               268435456 | outline
            );
            // A 2.5 pixel wide accent bar on the left edge, inset 5 pixels top and bottom.
            RoundRect.drawRoundRect(
               ctx,
               this.method_46426(),
               this.method_46427() + 5,
               2.5F,
               this.method_25364() - 10,
               1.25F,
               accentColor()
            );
         } else if (this.method_49606()) {
            RoundRect.drawRoundRect(
               ctx, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), 6.0F, 285212671
            );
         }

         // Text slides from 9 to 12 pixels from the left as hoverProgress goes 0 to 1; e.g. 0.5
         // rounds 1.5 to 2, giving 11.
         int textX = this.method_46426() + 9 + Math.round(this.hoverProgress * 3.0F);
         ctx.method_51433(font(), TAB_NAMES[this.tabIndex], textX, this.method_46427() + 6, active ? -1 : DIM_TEXT_COLOR, false);
      }
   }

   //Boolean toggle: label + pill switch, toggles the value on click
   static final class ToggleButton extends WidgetBase {
      private final String label;
      private final Supplier<Boolean> valueGetter;
      private final Consumer<Boolean> valueSetter;
      private float animProgress;

      ToggleButton(String name, Supplier<Boolean> getter, Consumer<Boolean> setter) {
         super(0, 0, 100, ROW_HEIGHT);
         this.label = name;
         this.valueGetter = getter;
         this.valueSetter = setter;
         // Initialised from the current value so the switch appears in place on open instead of
         // sliding in.
         this.animProgress = getter.get() ? 1.0F : 0.0F;
         this.method_25355(class_2561.method_43470(name));
      }

      public void method_25348(double mouseX, double mouseY) {
         // Reads the live value before flipping, so the toggle stays right even if the config was
         // changed elsewhere.
         boolean value = !this.valueGetter.get();
         this.valueSetter.accept(value);
         // ToggleNotifications receives the label and the new value after it has been written.
         ToggleNotifications.addToggle(this.label, value);
         Config.save();
      }

      protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         boolean booleanValue = this.valueGetter.get();
         // Eases 25% of the remaining distance per frame toward the current value; it also follows
         // changes made outside this button.
         this.animProgress = class_3532.method_16439(0.25F, this.animProgress, booleanValue ? 1.0F : 0.0F);
         this.drawFrame(ctx);
         int accent = accentColor();
         ctx.method_51433(font(), this.label, this.method_46426() + 8, this.method_46427() + 6, booleanValue ? TEXT_COLOR : DIM_TEXT_COLOR, false);
         //pill: fades to the accent color when on, knob slides
         int trackWidth = 20;
         int trackHeight = 10;
         // A 20 by 10 pill placed 6 pixels from the right edge and centred vertically in the 20
         // pixel row.
         int trackX = this.method_55442() - trackWidth - 6;
         int trackY = this.method_46427() + (ROW_HEIGHT - trackHeight) / 2;
         RoundRect.drawRoundRect(
            ctx, trackX, trackY, trackWidth, trackHeight, trackHeight / 2.0F, blendColorsOpaque(-14012618, accent, this.animProgress)
         );
         // The 8 pixel knob moves 10 pixels (20 - 10) as animProgress goes 0 to 1, from trackX + 1
         // to trackX + 11.
         RoundRect.drawRoundRect(
            ctx,
            trackX + 1.0F + this.animProgress * (trackWidth - trackHeight),
            trackY + 1,
            trackHeight - 2,
            trackHeight - 2,
            (trackHeight - 2) / 2.0F,
            -1
         );
      }
   }

   //Cyclic button: left click steps forward through the options, right click back
   static final class CycleButton extends WidgetBase {
      private final String label;
      private final String[] options;
      private final IntSupplier indexGetter;
      private final IntConsumer indexSetter;

      CycleButton(String name, String[] options, IntSupplier get, IntConsumer set) {
         super(0, 0, 100, ROW_HEIGHT);
         this.label = name;
         this.options = options;
         this.indexGetter = get;
         this.indexSetter = set;
         this.method_25355(class_2561.method_43470(name));
      }

      public boolean method_25402(double mx, double my, int button) {
         // The button must be active, visible and under the cursor, and only the left (0) and
         // right (1) mouse buttons act; other buttons fall through as unhandled.
         if (this.field_22763 && this.field_22764 && this.method_25405(mx, my) && (button == 0 || button == 1)) {
            int step = button == 1 ? -1 : 1;
            // floorMod wraps in both directions: with 3 options, stepping back from 0 gives
            // floorMod(-1, 3) = 2 and stepping forward from 2 gives 0.
            this.indexSetter.accept(Math.floorMod(this.indexGetter.getAsInt() + step, this.options.length));
            // Plays the standard click sound, since this override replaces the default click
            // handling.
            this.method_25354(class_310.method_1551().method_1483());
            Config.save();
            return true;
         }
         return false;
      }

      protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         this.drawFrame(ctx);
         ctx.method_51433(font(), this.label, this.method_46426() + 8, this.method_46427() + 6, TEXT_COLOR, false);
         // Wrapping again here means a stored index outside the options range still names an
         // option instead of throwing.
         String current = this.options[Math.floorMod(this.indexGetter.getAsInt(), this.options.length)];
         int textWidth = font().method_1727(current);
         // The value text is right-aligned 16 pixels from the edge, leaving room for the › arrow
         // at right - 11 and the ‹ arrow 9 pixels before the text.
         int x = this.method_55442() - 16 - textWidth;
         int accent = accentColor();
         ctx.method_51433(font(), "‹", x - 9, this.method_46427() + 6, this.method_49606() ? accent : DIM_TEXT_COLOR, false);
         ctx.method_51433(font(), current, x, this.method_46427() + 6, accent, false);
         ctx.method_51433(font(), "›", this.method_55442() - 11, this.method_46427() + 6, this.method_49606() ? accent : DIM_TEXT_COLOR, false);
      }
   }

   //Push button: click calls the supplied action
   static final class ActionButton extends WidgetBase {
      private final Supplier<String> labelSupplier;
      private final Runnable action;

      ActionButton(int x, int y, int w, Supplier<String> label, Runnable action) {
         super(x, y, w, ROW_HEIGHT);
         this.labelSupplier = label;
         this.action = action;
      }

      public void method_25348(double mouseX, double mouseY) {
         // The action runs before the save, so settings it changes are written at once.
         this.action.run();
         Config.save();
      }

      protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         this.drawFrame(ctx);
         if (this.method_49606()) {
            // Masking with 0xFFFFFF keeps only the accent's RGB and the OR sets a low fixed alpha,
            // giving a faint accent wash over the gray frame.
            RoundRect.drawRoundRect(
               ctx,
               this.method_46426(),
               this.method_46427(),
               this.method_25368(),
               this.method_25364(),
               6.0F,
               accentColor() & 16777215 | 0x22000000
            );
         }

         // The label is fetched on every frame, so a supplier can return changing text.
         String text = this.labelSupplier.get();
         ctx.method_51433(
            font(),
            text,
            this.method_46426() + (this.method_25368() - font().method_1727(text)) / 2,
            this.method_46427() + 6,
            TEXT_COLOR,
            false
         );
      }
   }

   //Color slider: gradient strip with a soft colored knob
   static final class HueSlider extends WidgetBase {
      private final Supplier<Float> valueGetter;
      private final Consumer<Float> valueSetter;
      private boolean dragging;

      HueSlider(int x, int y, int w, Supplier<Float> get, Consumer<Float> set) {
         super(x, y, w, 10);
         this.valueGetter = get;
         this.valueSetter = set;
      }

      private void setValueFromX(double mx) {
         // Maps the cursor to a fraction of the width and clamps it to 0 to 0.999, so a press past
         // the right end still gives a value just under 1.
         this.valueSetter.accept((float)class_3532.method_15350((mx - this.method_46426()) / this.method_25368(), 0.0, 0.999));
      }

      public void method_25348(double mx, double my) {
         // The drag flag lets later drag events keep updating the value until release.
         this.dragging = true;
         this.setValueFromX(mx);
      }

      protected void method_25349(double mx, double my, double dx, double dy) {
         // Drag events are ignored unless the press started on this slider.
         if (this.dragging) {
            this.setValueFromX(mx);
         }
      }

      public void method_25357(double mx, double my) {
         // Saves once on release instead of on every drag step.
         this.dragging = false;
         Config.save();
      }

      protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         RoundRect.drawTexturedRoundRect(ctx, HUE_TEXTURE, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), this.method_25364() / 2.0F);
         float value = this.valueGetter.get();
         // The knob's centre is kept 5 pixels inside each end so its rounded body stays over the
         // strip.
         float knobX = class_3532.method_15363(
            this.method_46426() + value * this.method_25368(), this.method_46426() + 5, this.method_55442() - 5
         );
         // The knob shows the hue at saturation 0.85 and full brightness, with full alpha added;
         // capping at 0.999 matches the range setValueFromX writes.
         int knobColor = -16777216 | class_3532.method_15369(Math.min(value, 0.999F), 0.85F, 1.0F);
         // The knob grows by one pixel while hovered or dragged.
         float knobSize = !this.method_49606() && !this.dragging ? 14.0F : 15.0F;
         RoundRect.drawRoundRect(
            ctx,
            knobX - knobSize / 2.0F,
            this.method_46427() + 5 - knobSize / 2.0F + 1.0F,
            knobSize,
            knobSize,
            knobSize / 2.0F,
            2.0F,
            -1879048192
         );
         RoundRect.drawRoundRect(
            ctx,
            knobX - knobSize / 2.0F,
            this.method_46427() + 5 - knobSize / 2.0F,
            knobSize,
            knobSize,
            knobSize / 2.0F,
            -1
         );
         RoundRect.drawRoundRect(
            ctx,
            knobX - knobSize / 2.0F + 2.5F,
            this.method_46427() + 5 - knobSize / 2.0F + 2.5F,
            knobSize - 5.0F,
            knobSize - 5.0F,
            (knobSize - 5.0F) / 2.0F,
            knobColor
         );
      }
   }

   //Numeric slider: shows a formatted value, draggable track
   static final class ValueSlider extends class_357 {
      private final String label;
      private final Consumer<Float> valueSetter;
      private final Function<Float, String> valueFormatter;

      ValueSlider(int x, int y, int w, String name, float value, Consumer<Float> setter, Function<Float, String> formatter) {
         // The float passed here becomes the slider's starting position; later config changes need
         // a screen rebuild to show.
         super(x, y, w, ROW_HEIGHT, class_2561.method_43473(), value);
         this.label = name;
         this.valueSetter = setter;
         this.valueFormatter = formatter;
         // Called once so the message holds the label even before the slider is moved.
         this.method_25346();
      }

      @Override
      protected void method_25346() {
         // The message is only the label; the value text is drawn separately in render through the
         // formatter.
         this.method_25355(class_2561.method_43470(this.label));
      }

      @Override
      protected void method_25344() {
         // Copies the slider position to the config each time it changes.
         this.valueSetter.accept((float)this.field_22753);
      }

      @Override
      public void method_25357(double mouseX, double mouseY) {
         // The superclass runs its own release handling first, then the config is saved once per
         // drag.
         super.method_25357(mouseX, mouseY);
         Config.save();
      }

      public void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
         int accent = accentColor();
         RoundRect.drawRoundRect(
            ctx,
            this.method_46426(),
            this.method_46427(),
            this.method_25368(),
            this.method_25364(),
            6.0F,
            this.method_49606() ? WIDGET_HOVER_COLOR : WIDGET_COLOR
         );
         class_327 font = class_310.method_1551().field_1772;
         ctx.method_51433(font, this.label, this.method_46426() + 8, this.method_46427() + 3, TEXT_COLOR, false);
         // The formatter receives the raw 0 to 1 position; some formatters ignore it and read a
         // value from Config instead.
         String text = this.valueFormatter.apply((float)this.field_22753);
         ctx.method_51433(font, text, this.method_55442() - 8 - font.method_1727(text), this.method_46427() + 3, DIM_TEXT_COLOR, false);
         //track: rounded bar, filled portion in accent, white dot at the end
         float trackLeft = this.method_46426() + 8;
         float trackWidth = this.method_25368() - 16;
         float trackY = this.method_55443() - 5.5F;
         // The track spans the width minus 8 pixels per side, so a position of 0.5 on a 127 wide
         // slider fills 55.5 of its 111 pixels.
         final float fillRight = trackLeft + (float)this.field_22753 * trackWidth;
         RoundRect.drawRoundRect(ctx, trackLeft, trackY, trackWidth, 2.0F, 1.0F, -14012618);
         // At position 0 the fill would have no width, so only the gray track and the dot are
         // drawn.
         if (fillRight > trackLeft) {
            RoundRect.drawRoundRect(ctx, trackLeft, trackY, fillRight - trackLeft, 2.0F, 1.0F, accent);
         }

         float thumbSize = this.method_49606() ? 7.0F : 6.0F;
         // The white dot is centred on the end of the fill and grows from 6 to 7 pixels when
         // hovered.
         RoundRect.drawRoundRect(ctx, fillRight - thumbSize / 2.0F, trackY + 1.0F - thumbSize / 2.0F, thumbSize, thumbSize, thumbSize / 2.0F, -1);
      }
   }
}
