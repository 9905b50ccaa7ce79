/*
 * Runs a support chat screen for one order. It loads the message history into a RecyclerView and
 * sends typed notes. The first note creates a ticket, and once the response carries an id, later
 * notes update that ticket. After each successful send, the input is cleared and the full history
 * is fetched again. Both API callbacks follow the same branches: a "false" status shows a toast,
 * "121" switches to error mode, and a lost connection shows the no-internet state.
 */
package com.dornerio.driver.support;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.ChatAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.utils.UtilMethods;

import java.util.ArrayList;

public class HelpLiveChatActivity extends EcomProductRiderBaseActivity {

    /**
     * Defaults to empty, so the API calls still get a non-null id when the intent has neither
     * extra.
     */
    private String orderId = "";
    /**
     * Stays null until a create or update response carries a ticket id; sendNote branches on it.
     */
    private String ticketId;
    /**
     * Backing list shared with ChatAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<Object> chatArrayList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private EditText messageEditText;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_live_chat);
        setToolbar(this, true, getResources().getString(R.string.help_chat_title), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {

            }
        });

        // HELP_CHAT_INTENT takes priority when both extras are present.
        if (getIntent().getStringExtra("HELP_CHAT_INTENT") != null) {
            orderId = getIntent().getStringExtra("HELP_CHAT_INTENT");
        } else if (getIntent().getStringExtra("FAQ_INTENT") != null) {
            orderId = getIntent().getStringExtra("FAQ_INTENT");
        }

        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        messageEditText = findViewById(R.id.messageEditText);
        sendButton = findViewById(R.id.sendButton);

        chatAdapter = new ChatAdapter(this, chatArrayList);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        chatRecyclerView.setAdapter(chatAdapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = messageEditText.getText().toString();
                // When UtilMethods.getEmptyCheck flags the text, only an error toast is shown and
                // no request is made.
                if (UtilMethods.getEmptyCheck(note)) {
                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);
                } else {
                    sendNote(note);
                }
            }
        });

        getSupportHistory();
    }

    private void getSupportHistory() {
        showProgress();
        Controller.getSupportHistoryDetailsApi(HelpLiveChatActivity.this, orderId, loginOutputModel, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    // "false" toasts the server message and "121" shows error mode; any other
                    // status that comes with a payload is read as history.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        ResponseHistoryOutputModel outputModel = (ResponseHistoryOutputModel) apiResultModel.getAPIOutputModel();
                        // Clearing before addAll replaces the list with the server's full history
                        // instead of appending to it; null Data leaves the list empty.
                        chatArrayList.clear();
                        if (outputModel.getData() != null) {
                            chatArrayList.addAll(outputModel.getData());
                        }
                        chatAdapter.notifyDataSetChanged();
                        if (chatArrayList.size() > 0) {
                            // Scrolls to the newest message, which is the last item; this is
                            // skipped for an empty list, where size - 1 would be -1.
                            chatRecyclerView.scrollToPosition(chatArrayList.size() - 1);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private void sendNote(String note) {
        showProgress();
        Controller.ApiControllerCallback noteSentCallback = new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        // A null payload or null Data leaves ticketId unchanged, so if no id was
                        // ever stored, the next note creates a ticket again.
                        SupportOutputModel supportOutputModel = (SupportOutputModel) apiResultModel.getAPIOutputModel();
                        if (supportOutputModel != null && supportOutputModel.getData() != null) {
                            ticketId = supportOutputModel.getData().get_id();
                        }
                        // The input is cleared and the history reloaded only after success, so a
                        // failed send keeps the typed text.
                        messageEditText.setText("");
                        getSupportHistory();
                    }
                } else {
                    showNoInternet();
                }
            }
        };
        // For example, the first note goes to createChatSupport with orderId; once its response
        // returns an id, every later note goes to updateChatSupport with that id.
        if (ticketId == null) {
            Controller.createChatSupport(note, orderId, loginOutputModel, HelpLiveChatActivity.this, noteSentCallback);
        } else {
            Controller.updateChatSupport(note, ticketId, loginOutputModel, HelpLiveChatActivity.this, noteSentCallback);
        }
    }
}
