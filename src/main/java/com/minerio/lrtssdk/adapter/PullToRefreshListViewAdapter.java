/*
 * Renders a list of ring models as rows, where at most one row, chosen through clicked, is
 * expanded to show a child action panel and a play control. The owner sets the list with setData,
 * registers a ListBtnClickListener, and changes the expanded position and the downloading flag
 * with clicked and setDownloading. Those two calls do not redraw, so the owner must call
 * notifyDataSetChanged afterwards. getView rebuilds every piece of row state on each bind because
 * rows are recycled. It routes every button tap to the single listener with the row position,
 * unless a download is running.
 */
package com.minerio.lrtssdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.interfaces.ListBtnClickListener;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.ResourceUtil;
import com.minerio.lrtssdk.view.ProgressWheel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PullToRefreshListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RingModel> ringModels = new ArrayList<>();

    /**
     * Receives every row tap; the View passed in tells which control was tapped.
     */
    private ListBtnClickListener listener;

    /**
     * Position of the expanded row, or -1 for none; getView compares it with each row's position.
     */
    private int clickedId = -1;
    /**
     * Each click handler reads this when tapped, and getView reads it at bind time to choose
     * between the play button and the spinning progress wheel on the expanded row.
     */
    private boolean isDownloading = false;
    /**
     * When true, rows 1 to rank get highlight colours and the rest get the normal colours; when
     * false, getView leaves the number and name colours as they are.
     */
    private boolean isNeedRank = false;
    private int rank = 3;

    public PullToRefreshListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListBtnClickListener(ListBtnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RingModel> list) {
        ringModels = list;
        notifyDataSetChanged();
    }

    public List<RingModel> getData() {
        return ringModels;
    }

    public void setNeedRank(boolean isNeedRank) {
        this.isNeedRank = isNeedRank;
        notifyDataSetChanged();
    }

    /**
     * Negative values are ignored, and zero leaves no row highlighted since position + 1 is at
     * least 1. No redraw is requested, so a new rank shows on the next refresh.
     */
    public void setRank(int rank) {
        if (rank >= 0) {
            this.rank = rank;
        }
    }

    /**
     * Only records the position; call notifyDataSetChanged afterwards for the row to expand.
     * Passing -1 collapses all rows.
     */
    public void clicked(int id) {
        clickedId = id;
    }

    /**
     * Like clicked, this does not redraw by itself, but click handlers see the new value at once
     * because they read the field when tapped.
     */
    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    @Override
    public int getCount() {
        return ringModels.size();
    }

    @Override
    public Object getItem(int position) {
        return ringModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views after one findViewById pass so recycled rows skip the lookups; it is
     * stored as the row view's tag.
     */
    private class ViewHolder {
        private LinearLayout llGroup;
        private TextView btnStart;
        private TextView tvNum;
        private TextView tvRingName;
        private TextView tvRingTag;
        private TextView tvArtistName;
        private TextView tvPlayAmount;
        private TextView tvRingItemDivider;
        private LinearLayout llChild, llCRBTItem;
        private TextView tvSet;
        private TextView tvShare;
        private TextView tvCollect;
        private TextView tvLike;
        private ProgressWheel progressWheel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pull_to_refrest_list, null);
            holder.llGroup = (LinearLayout) convertView.findViewById(R.id.llGroup);
            holder.btnStart = (TextView) convertView.findViewById(R.id.btnStart);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.tvRingName = (TextView) convertView.findViewById(R.id.tvRingName);
            holder.tvRingTag = (TextView) convertView.findViewById(R.id.tvRingTag);
            holder.tvArtistName = (TextView) convertView.findViewById(R.id.tvArtistName);
            holder.tvPlayAmount = (TextView) convertView.findViewById(R.id.tvPlayAmount);
            holder.tvRingItemDivider = (TextView) convertView.findViewById(R.id.tvRingItemDivider);
            holder.llChild = (LinearLayout) convertView.findViewById(R.id.llChild);
            holder.tvSet = (TextView) convertView.findViewById(R.id.tvSet);
            holder.llCRBTItem = (LinearLayout) convertView.findViewById(R.id.llCRBTItem);
            holder.tvShare = (TextView) convertView.findViewById(R.id.tvShare);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tvCollect);
            holder.tvLike = (TextView) convertView.findViewById(R.id.tvLike);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RingModel ringModel = ringModels.get(position);

        // Row numbers are 1-based: position 0 shows 1.
        holder.tvNum.setText(position + 1 + "");
        holder.tvRingName.setText(ringModels.get(position).getRingName());

        if (isNeedRank) {
            // With rank 3, positions 0 to 2 (numbers 1 to 3) are highlighted and position 3
            // (number 4) is not.
            if (position + 1 <= rank) {
                holder.tvNum.setTextColor(ResourceUtil.getColor(context, R.color.common_text_pale_red));
                holder.tvRingName.setTextColor(ResourceUtil.getColor(context, R.color.common_text_pale_red));
            } else {
                holder.tvNum.setTextColor(ResourceUtil.getColor(context, R.color.common_text_black_small));
                holder.tvRingName.setTextColor(ResourceUtil.getColor(context, R.color.common_text_black_medium));
            }
        }

        // Only a ring of type 1 with operate type 3 keeps the set action enabled without a top
        // icon and shows the tag. Every other ring gets a grey icon, a disabled set action and a
        // hidden tag. The tag text is the same in every case.
        String tag = "彩铃";
        if (ringModel.getRingType() == 1) {
            if (ringModel.getOperateType() == 3) {
                tag = "彩铃";
                holder.tvSet.setCompoundDrawables(null, null, null, null);
                holder.tvSet.setEnabled(true);
                if (holder.tvRingTag.getVisibility() != View.VISIBLE) {
                    holder.tvRingTag.setVisibility(View.VISIBLE);
                }
            } else {
                Drawable dwTop = ContextCompat.getDrawable(context, R.drawable.ic_new_crbt_gray);
                // setCompoundDrawables uses the drawable's own bounds, so they are set first. The
                // minimum height is used for both sides, giving a square icon.
                dwTop.setBounds(0, 0, dwTop.getMinimumHeight(), dwTop.getMinimumHeight());
                holder.tvSet.setCompoundDrawables(null, dwTop, null, null);
                holder.tvSet.setEnabled(false);
                if (holder.tvRingTag.getVisibility() == View.VISIBLE) {
                    holder.tvRingTag.setVisibility(View.GONE);
                }
            }
        } else {
            Drawable dwTop = ContextCompat.getDrawable(context, R.drawable.ic_new_crbt_gray);
            dwTop.setBounds(0, 0, dwTop.getMinimumHeight(), dwTop.getMinimumHeight());
            holder.tvSet.setCompoundDrawables(null, dwTop, null, null);
            holder.tvSet.setEnabled(false);
            if (holder.tvRingTag.getVisibility() == View.VISIBLE) {
                holder.tvRingTag.setVisibility(View.GONE);
            }
        }
        holder.tvRingTag.setText(tag);
        holder.tvArtistName.setText(ringModel.getRingProducer());
        String playAmount = ringModel.getRingPlayAmount();
        // Counts above 10000 are divided by 10000 and shown with two decimals plus a suffix:
        // "123456" gives 12.3456, formatted as "12.35". A count of 10000 or less is shown as
        // given, and a null or empty value shows "0". A non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        if (null == playAmount || playAmount.isEmpty()) {
            holder.tvPlayAmount.setText("0");
        } else {
            int pa = Integer.valueOf(playAmount);
            if (pa > 10000) {
                double dpa = pa / 10000.0;
                String amount = new DecimalFormat("#.00").format(dpa);
                holder.tvPlayAmount.setText(amount + "万");
            } else {
                holder.tvPlayAmount.setText(ringModel.getRingPlayAmount());
            }
        }

        if (ringModel.isLikes()) {
            holder.tvLike.setSelected(true);
        } else {
            holder.tvLike.setSelected(false);
        }

        // The collect icon is set in both branches so a recycled row never keeps the previous
        // row's icon.
        if (ringModel.isCollect()) {
            Drawable dwTop = ContextCompat.getDrawable(context, R.drawable.ic_collect_select);
            dwTop.setBounds(0, 0, dwTop.getMinimumHeight(), dwTop.getMinimumHeight());
            holder.tvCollect.setCompoundDrawables(null, dwTop, null, null);
            holder.tvCollect.setSelected(true);
        } else {
            Drawable dwTop = ContextCompat.getDrawable(context, R.drawable.ic_collect_unselect);
            dwTop.setBounds(0, 0, dwTop.getMinimumHeight(), dwTop.getMinimumHeight());
            holder.tvCollect.setCompoundDrawables(null, dwTop, null, null);
            holder.tvCollect.setSelected(false);
        }

        // Resets the row to its collapsed look before the expand check below: number shown, play
        // button and progress wheel hidden, and the wheel stopped. A recycled row may still carry
        // the expanded look of another position.
        if (holder.tvNum.getVisibility() != View.VISIBLE) {
            holder.tvNum.setVisibility(View.VISIBLE);
        }

        if (holder.btnStart.getVisibility() == View.VISIBLE) {
            holder.btnStart.setVisibility(View.GONE);
        }

        if (holder.progressWheel.getVisibility() == View.VISIBLE) {
            if (holder.progressWheel.isSpinning()) {
                holder.progressWheel.stopSpinning();
            }
            holder.progressWheel.setVisibility(View.GONE);
        }

        final int pos = position;

        // Listeners are set on every bind so a recycled row reports its current position. All six
        // controls share the same guard and call, and the listener tells them apart by the View
        // passed in.
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        holder.tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        holder.llCRBTItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isDownloading) {
                    listener.onButtonClicked(v, pos);
                }
            }
        });

        // On the expanded row the divider and number are hidden and the child panel is shown. With
        // no download running, the play button appears and is selected while the music service's
        // MediaPlayer is playing. During a download, the button gives way to a spinning progress
        // wheel.
        if (clickedId != -1 && clickedId == position) {
            holder.tvRingItemDivider.setVisibility(View.GONE);
            if (holder.llChild.getVisibility() != View.VISIBLE) {
                holder.llChild.setVisibility(View.VISIBLE);
            }

            if (holder.tvNum.getVisibility() == View.VISIBLE) {
                holder.tvNum.setVisibility(View.GONE);
            }

            if (!isDownloading) {
                if (holder.btnStart.getVisibility() != View.VISIBLE) {
                    holder.btnStart.setVisibility(View.VISIBLE);
                }
                if (holder.progressWheel.getVisibility() == View.VISIBLE) {
                    if (holder.progressWheel.isSpinning()) {
                        holder.progressWheel.stopSpinning();
                    }

                    holder.progressWheel.setVisibility(View.GONE);
                }

                // Play state is read from the shared player at bind time, so the button only
                // updates on the next redraw.
                MyMusicService musicService = AppManager.getAppManager().getMusicService();
                MediaPlayer mediaPlayer = musicService.getMediaPlayer();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    holder.btnStart.setSelected(true);
                } else {
                    holder.btnStart.setSelected(false);
                }
            } else {
                if (holder.btnStart.getVisibility() == View.VISIBLE) {
                    holder.btnStart.setVisibility(View.GONE);
                }

                // spin is started only when the wheel is being made visible; a wheel that is
                // already shown is left as it is.
                if (holder.progressWheel.getVisibility() != View.VISIBLE) {
                    holder.progressWheel.setVisibility(View.VISIBLE);
                    if (!holder.progressWheel.isSpinning()) {
                        holder.progressWheel.spin();
                    }
                }
            }
        } else {
            // A collapsed row undoes every part of the expanded look, including the button's
            // selected state.
            holder.tvRingItemDivider.setVisibility(View.VISIBLE);
            holder.btnStart.setSelected(false);
            if (holder.tvNum.getVisibility() != View.VISIBLE) {
                holder.tvNum.setVisibility(View.VISIBLE);
            }

            if (holder.btnStart.getVisibility() == View.VISIBLE) {
                holder.btnStart.setVisibility(View.GONE);
            }

            if (holder.llChild.getVisibility() == View.VISIBLE) {
                holder.llChild.setVisibility(View.GONE);
            }

            if (holder.progressWheel.getVisibility() == View.VISIBLE) {
                if (holder.progressWheel.isSpinning()) {
                    holder.progressWheel.stopSpinning();
                }

                holder.progressWheel.setVisibility(View.GONE);
            }
        }

        // The last row never shows a divider, even when collapsed. Other collapsed rows get it
        // back, while an expanded row keeps the divider hidden from the branch above. With 5 rows,
        // position 4 has no divider.
        if (position == ringModels.size()-1) {
            holder.tvRingItemDivider.setVisibility(View.GONE);
        } else if (clickedId != position) {
            holder.tvRingItemDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
