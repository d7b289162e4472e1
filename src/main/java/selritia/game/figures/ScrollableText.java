package selritia.game.figures;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public final class ScrollableText {
	
	public TextRenderer font;
	public Sprite icon;
	public Sprite separator;
	public Vector<String> lines;
	public int lineCount;
	public int hoverIndex;
	public Vector<String> wrappedLines;

	public boolean visible;
	public int backgroundColor;

	// How far down the first line is
	private int textTop;
	
	// The height of the active area
	private int textAreaHeight;
	
	// The width of the text area
	private int textWidth;

	private int scrollStart;
	
	// Number of lines that fit in the text area
	private int visibleLines;
	private int textAreaTop;

	// Text properties
	int textX = 0;
	
	// Scrolling physics
	ScrollPhysics scroller;
	
	// Animation stuff
	Tween topAnimation;
	Tween bottomAnimation;
	public int selectedLine;
	public static int activeIndex;
	public int pendingScroll;
	
	static {
		activeIndex = -1;
	}
	
	public final void reset() {
		lineCount = 0;
		lines = null;
		hoverIndex = 0;
		wrappedLines = null;
		selectedLine = -1;
		visible = false;
		
		textTop = 0;
		textAreaTop = 0;
		textAreaHeight = 0;
		textWidth = 0;
		
		scrollStart = 0;
		visibleLines = 0;
		pendingScroll = -1;
		
		topAnimation = null;
		bottomAnimation = null;
		
		activeIndex = -1;
	}
	
	public final void draw(Canvas canvas) {
		if ( !visible ) 
			return; 
		
		// Animation offsets
		int bottomOffset = 0;
		int topOffset = 0;
		if (topAnimation != null)
			topOffset = topAnimation.getValue();
		if ( bottomAnimation != null )
			bottomOffset = bottomAnimation.getValue();
		
		if (this.icon != null)
			this.icon.drawAnchored( canvas, GameView.halfWidth, (GameView.halfHeight) >> 1, 3);
		
		textX = (canvas.getWidth() - textWidth ) / 2;
		
		// Extra room above and below the clipped text area
		int linePush = GameView.scaleToDesign(20);
		
		int top = textTop + bottomOffset;
		int right = textX + topOffset + textWidth;
		int bottom = textTop + bottomOffset + textAreaHeight;

		int upArrowY = GameView.scaleToDesign(20);
		int downArrowY = GameView.scaleToDesign(20);
	    int barWidth = GameView.scaleToDesign(20);

		int oldColor = GameView.paint.getColor();
		
		hoverIndex = -1;
		// The scroll bar is drawn only when this test holds.
		boolean overflows = ( Math.abs(scroller.maxOffset) > scroller.bounds.height() );
		
		// Scroll bar, drawn only when the text overflows its area
		if ( overflows ) {
			int barHeight = textAreaHeight - upArrowY - downArrowY - barWidth;
			// Maps the scroll distance into the bar length. The offset is zero or negative, hence
			// abs.
			int barTop = Math.abs(scroller.getOffset() * barHeight / FixedMath.toInt(scroller.maxOffset));
			int barLocation;
			// Overscroll past the end reflects back: barHeight 100 and barTop 110 give 90.
			if ( barTop > barHeight ) 
				barLocation = barTop - ( (barTop - barHeight) * 2);
			else
				barLocation = barTop;
			
			int handleTop = Math.max(0, Math.min(barHeight, barLocation));
			GameView.paint.setColor( Color.WHITE );
			
			canvas.drawLine( right - (barWidth * 2 + barWidth) / 2, top + upArrowY, right - (barWidth * 2 + barWidth) / 2, bottom - downArrowY, GameView.paint);
			canvas.drawRect( right - barWidth * 2, top + upArrowY + handleTop, right - barWidth, top + upArrowY + handleTop + barWidth, GameView.paint);

			// The style is saved so the outline pass can switch to stroke and then restore it.
			FigurePages.styleFill = GameView.paint.getStyle();
			GameView.paint.setStyle( Paint.Style.STROKE );
			GameView.paint.setStrokeWidth( 4 );
			GameView.paint.setColor( Color.BLACK );
			
			canvas.drawRect( right - barWidth * 2, top + upArrowY + handleTop, right - barWidth, top + upArrowY + handleTop + barWidth, GameView.paint);
			
			GameView.paint.setStyle( FigurePages.styleFill );
			
			// In CREDITS, a handle within 2 pixels of the bar's end counts as reading to the end.
			// This runs on every frame spent there.
			if ( ( ScreenManager.currentState == ScreenManager.CREDITS ) && (handleTop >= ( barHeight - 2 ) ))
			    AchievementManager.unlock("read_about");
		}
		
		GameView.paint.setColor(oldColor);
		
		int textY = textTop + bottomOffset + scroller.getOffset();
		int margin = linePush >> 1;
		canvas.save();
		// The clip is the text area widened by half of linePush above and below. Lines outside it
		// are still drawn but hidden.
		canvas.clipRect(textX + topOffset, textTop + bottomOffset - margin, textX + topOffset + textWidth, (bottomOffset + textTop + textAreaHeight + margin));
        font.setWhite();
		for ( int line = 0; line < lines.size(); ++line )
		{
			String text = lines.get(line);
				
			// Each line is centred on the whole canvas and shifted by topOffset; it is not placed
			// at textX.
			font.drawText(canvas, text, (canvas.getWidth() - font.measureWidth(text)) /2 + topOffset, textY);
			textY += this.font.getLineHeight();
		}
		// Restoring the saved clip widens it back to what it was before the text was drawn.
		canvas.restore();
		
	}
	
	
	public final void setup(TextRenderer renderer, Sprite iconImage, String inputText, int width, int topY, int bottomY) {
		
		reset();
		// activeIndex is static, so every instance shares it.
		activeIndex = 1;
		font = renderer;
		icon = iconImage;
		separator = null;
		lineCount = 0;

		textTop = topY;
		textAreaHeight = bottomY - topY;
		
		textWidth = width;
		scrollStart = 0;
		pendingScroll = -1; // turn off activity
		
		if(scroller == null) {
			scroller = new ScrollPhysics();
	    }

		if (separator != null)
			textAreaHeight -= separator.height / 2;	

		wrappedLines = new Vector<String>();	

		// Word wrap!
		int start = 0;
		int index = 0;
		int lineWidth = 0;
		int curWidth = 0;

		int end = width - GameView.scaleToDesign(50);
		
		for( index = 0; index < inputText.length(); ++index ) {
			curWidth = renderer.measureWidth( inputText.substring(index, index + 1) );
			// "_n" forces a line break, and both marker characters are left out of the lines.
			if ( (index < inputText.length() -1 ) && ( inputText.substring(index, index + 2).equals("_n") ) ) {
				wrappedLines.add( inputText.substring( start, index ) );
				start = index + 2;
				lineWidth = 0;
			}
			lineWidth = lineWidth + curWidth;
			// On overflow, the break walks back to the last space, and that space then starts the
			// next line. A run with no space after the line start breaks where it overflows.
			if (lineWidth >= end) {
				int overflow = index;
				while ( index > start && inputText.charAt(index) != ' ' )
					--index;
				if ( index == start )
					index = overflow;
				wrappedLines.add( inputText.substring( start, index ) );
				start = index;
				lineWidth = 0;
			}
			// The remaining text becomes the last line, unless it is a single character or empty.
			// Empty input yields no lines.
			if ( ( index == ( inputText.length() - 1) ) && ( start < index ) ) 
				wrappedLines.add( inputText.substring(start, inputText.length()));			
		}
		
		lines = wrappedLines;
		
		// Only whole lines that fit count as visible. The visible block is then centred
		// vertically.
		if ( wrappedLines.size() * renderer.getLineHeight() > textAreaHeight ) {
			visibleLines = textAreaHeight / renderer.getLineHeight();
			
		}
		else {
			visibleLines = wrappedLines.size();
		}
		
		textAreaTop = (textAreaHeight - visibleLines * renderer.getLineHeight()) / 2;
		textAreaTop += this.textTop;
		
		int margin = (GameView.screenWidth - textWidth) / 2;
		// The scroll bounds are textWidth wide and centred on the screen. They match textX only
		// when the canvas is the width of the screen.
		scroller.setup(font.getLineHeight(), wrappedLines.size(), new Rect(margin, textTop, GameView.screenWidth - margin, textTop + textAreaHeight));
		System.out.println( "Rect( " + margin + ", " + textTop + ", " + (GameView.screenWidth - margin) + ", " + (textTop + textAreaHeight) + " )" );
		
		visible = true; 
	}
	
	public final void update() {
		if ( !visible ) 
			return;
		
		// Update scrolling physics
		scroller.update();
		
		// Check and apply simple touch input. 
		if ( scroller.selectedIndex != -1 ) { 
			// A tap is passed on once through pendingScroll and then cleared on the scroller.
			pendingScroll = scroller.selectedIndex;
			scroller.selectedIndex = -1;
			SoundPlayer.play(0);
		}
		// If we're still updating title and bottom edge, wait
		if ( topAnimation != null ) {
			// The top animation must finish before the bottom one steps, and both must finish
			// before the bounds follow.
			if( topAnimation.isFinished() == false ) {
				topAnimation.step();
				if( topAnimation.isFinished() == false ) {
					return;
				}
			}
		}
		
		if ( bottomAnimation != null ) {
			if ( bottomAnimation.isFinished() == false ) {
				bottomAnimation.step();
				if ( bottomAnimation.isFinished() == false ) {
					return;
				}
			}
			
			int sepHeight = (separator) != null ? separator.height >> 1 : 0;
			int bottomOffset = bottomAnimation.getValue();
			// The bounds track the bottom offset and widen by half a separator on each side.
			scroller.bounds.top = textTop + bottomOffset - sepHeight;
			scroller.bounds.bottom = textTop + bottomOffset + textAreaHeight + sepHeight;
		}
	}
}
