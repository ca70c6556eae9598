/*
 * Editor callbacks for one text component. Each passes the BaseTextComponent and its int position,
 * covering click, move up, edit, delete, format, align and duplicate.
 */
package news.circle.circle.interfaces;

import java.util.List;

import news.circle.circle.repository.networking.model.creation.BaseTextComponent;

public interface EditorClickListener {
    void onTextClick(BaseTextComponent component,int pos);
    void onTextMoveUp(BaseTextComponent component,int pos);
    void onTextEdit(BaseTextComponent component,int pos);
    void onTextDelete(BaseTextComponent component,int pos);
    void onTextFormat(BaseTextComponent component,int pos);
    void onTextAlign(BaseTextComponent component,int pos);
    void onTextDuplicate(BaseTextComponent component,int pos);
    /**
     * Also passes the style names as a list of strings.
     */
    void onTextStyleApplied(BaseTextComponent component,int pos, List<String> textStyles);
    /**
     * The only method here with no component and no position.
     */
    void onEditorDismiss();
}
